package cn.lannenia.mars.ui.withdraw

import androidx.lifecycle.MutableLiveData
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import app.quiz.ApiResult2

/**
 * Success carries the response Long in ApiResult2; an error with no message falls back to fixed
 * text.
 */
class ProductIdCallback(private val data: MutableLiveData<ApiResult2<Long>>) : EmptyCallback<Long>() {
    override fun onSuccess(t: Long?) {
        super.onSuccess(t)
        data.value = ApiResult2(true, "", t)
    }

    override fun onError(error: ApiException?) {
        super.onError(error)
        data.value = ApiResult2(false, if (error?.message.isNullOrEmpty()) "请求失败，请重试" else error?.message)
    }
}
