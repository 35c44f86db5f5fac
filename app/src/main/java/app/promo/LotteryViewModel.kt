/*
 * Fetches wheel-lottery info and draw results from the server through ApiClient. Each load method
 * builds a request to Endpoints.LOTTERY with the id as its only parameter and sends it. It returns
 * a new LiveData at once, which its private callback fills later. Info arrives as a nullable bean,
 * and a draw arrives as a RequestResult that carries either the response text or a message for the
 * user.
 */
package app.promo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.Endpoints
import app.api.ParamsBuilder
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import app.quiz.RequestResult
import cn.lannenia.mars.bean.lottery.LotteryInfoBean
import cn.lannenia.mars.bean.lottery.LotteryResult

/**
 * 抽奖活动
 *
 */
class LotteryViewModel(application: Application) : AndroidViewModel(application) {

    val lotteryResult = MutableLiveData<LotteryResult>()
    val submitted = MutableLiveData<Boolean>()

    /**
     * 拉取转盘抽奖信息
     */
    fun loadLotteryInfo(id: Long): LiveData<LotteryInfoBean?> {
        // A new LiveData is made for each call, so each caller observes only the answer to its own
        // request.
        val data = MutableLiveData<LotteryInfoBean?>()
        ApiClient.getInstance().send(
            ApiClient.getInstance().request(
                Endpoints.LOTTERY, ParamsBuilder().put("id", id).params, ResponseType(LotteryInfoBean::class.java)
            ), LotteryInfoCallback(data)
        )
        return data
    }

    private class LotteryInfoCallback constructor(
        private val data: MutableLiveData<LotteryInfoBean?>
    ): EmptyCallback<LotteryInfoBean>() {
        override fun onSuccess(bean: LotteryInfoBean?) {
            super.onSuccess(bean)
            data.value = bean
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            // A failure also gives null, so an observer can't tell it apart from a success that
            // carried no bean.
            data.value = null
        }
    }

    /**
     * 转盘抽奖
     */
     fun loadLotteryResult(id: Long): LiveData<RequestResult<String?>> {
        val data = MutableLiveData<RequestResult<String?>>()
        // Unlike the info request, this one uses the request overload that takes an extra
        // empty-string argument, and it reads the body as a plain String.
        ApiClient.getInstance().send(
            ApiClient.getInstance().request(
                Endpoints.LOTTERY,
                "",
                ParamsBuilder().put("id", id).params,
                ResponseType(String::class.java)
            ),
            LotteryResultCallback(data)
        )
        return data
    }

    private class LotteryResultCallback constructor(
        private val data: MutableLiveData<RequestResult<String?>>
    ) : EmptyCallback<String>() {
        override fun onSuccess(s: String?) {
            super.onSuccess(s)
            data.value = RequestResult.ofSuccess(s)
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            // Only an ApiException with code 0 shows its own message, or 请重试 when that message is
            // null. Example: code 0 with a message gives a failure holding that message, while
            // code 500 or a null exception gives 请重试.
            data.value = RequestResult.ofFailure(if (e != null && e.code == 0) e.message
                ?: "请重试" else "请重试")
        }
    }
}
