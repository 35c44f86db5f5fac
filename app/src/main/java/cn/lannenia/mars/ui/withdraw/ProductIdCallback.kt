package cn.lannenia.mars.ui.withdraw

import androidx.lifecycle.MutableLiveData
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import app.quiz.RequestResult

/**
 * Success carries the response Long in RequestResult; an error with no message falls back to fixed
 * text.
 */
class ProductIdCallback(private val data: MutableLiveData<RequestResult<Long>>) : EmptyCallback<Long>() {
    override fun onSuccess(t: Long?) {
        super.onSuccess(t)
        data.value = RequestResult(true, "", t)
    }

    override fun onError(error: ApiException?) {
        super.onError(error)
        data.value = RequestResult(false, if (error?.message.isNullOrEmpty()) "请求失败，请重试" else error?.message)
    }
}
