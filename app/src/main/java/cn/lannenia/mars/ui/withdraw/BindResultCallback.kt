package cn.lannenia.mars.ui.withdraw

import androidx.lifecycle.MutableLiveData
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import app.quiz.RequestResult

/**
 * Maps the bind response to RequestResult; an error without a message gets a fixed fallback text.
 */
class BindResultCallback(private val data: MutableLiveData<RequestResult<String>>) : EmptyCallback<String>() {
    override fun onSuccess(t: String?) {
        super.onSuccess(t)
        data.value = RequestResult(true, "")
    }

    override fun onError(error: ApiException?) {
        super.onError(error)
        data.value = RequestResult(false, if (error?.message.isNullOrEmpty()) "请求失败，请重试" else error?.message)
    }
}
