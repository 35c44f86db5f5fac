/*
 * Requests a product exchange and loads exchange data, each through ApiClient against the same
 * exchange endpoint. Every call creates its own LiveData and hands it to a private callback. That
 * callback writes exactly one value when the response or error arrives, so callers must observe
 * the returned LiveData to see the outcome. Both callbacks use setValue, which LiveData accepts
 * only on the main thread.
 */
package app.exchange

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.client.common.JSONObjectBuilder
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import app.quiz.RequestResult
import app.api.Endpoints
import cn.lannenia.mars.bean.chip.ExChangeBean

class ExchangeViewModel : ViewModel() {
    fun requestExchange(productId: Long): LiveData<RequestResult<Boolean>> {
        val data = MutableLiveData<RequestResult<Boolean>>()
        // The body is a JSON object string such as {"product_id":42} for productId 42.
        val params = JSONObjectBuilder.build().put("product_id", productId).create().toString()
        ApiClient.getInstance().request<String>(Endpoints.exchange, params, null, ResponseType(String::class.java), ExchangeStringCallback(data))
        return data
    }

    private class ExchangeStringCallback(private val data: MutableLiveData<RequestResult<Boolean>>) : EmptyCallback<String>() {
        override fun onSuccess(result: String) {
            super.onSuccess(result)
            // The response string is not inspected, so any successful reply counts as true.
            data.setValue(RequestResult.ofSuccess(true))
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            // A null exception gives a failure with a null message.
            data.setValue(RequestResult.ofFailure(e?.message))
        }

    }

    fun loadExchangeBean(): LiveData<ExChangeBean> {
        val data = MutableLiveData<ExChangeBean>()
        ApiClient.getInstance().request(Endpoints.exchange, null, ResponseType(ExChangeBean::class.java), ExchangeBeanCallback(data))
        return data
    }

    private class ExchangeBeanCallback(private val data: MutableLiveData<ExChangeBean>) : EmptyCallback<ExChangeBean>() {
        override fun onSuccess(result: ExChangeBean) {
            super.onSuccess(result)
            data.setValue(result)
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            data.setValue(null)
        }

    }
}
