/*
 * Publishes each successful withdraw response, which may be null, into the LiveData; error
 * handling is left to EmptyCallback.
 */
package cn.lannenia.mars.ui.withdraw

import androidx.lifecycle.MutableLiveData
import app.net.callback.EmptyCallback
import cn.lannenia.mars.bean.WithDraw

class WithDrawCallback(private val data: MutableLiveData<WithDraw>) : EmptyCallback<WithDraw>() {
    override fun onSuccess(t: WithDraw?) {
        super.onSuccess(t)
        data.value = t
    }
}
