/*
 * Runs the withdraw screen's network calls. Each method creates its own MutableLiveData, starts a
 * request against Endpoints.withdraw that LifecycleBinder ties to the caller's lifecycle, and
 * returns the LiveData at once, so the result arrives later through a callback. Withdraw data is
 * fetched by GET, a product lookup by GET with a product_id parameter, and account binding by
 * POSTing a BindPost serialized to JSON. All three calls share one URL and differ only by method,
 * parameters and response type.
 */
package cn.lannenia.mars.ui.withdraw

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.json.JsonUtils
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.lifecycle.bind.LifecycleBinder
import app.quiz.RequestResult
import app.api.Endpoints
import app.api.ParamsBuilder
import app.info.UserLiveData
import cn.lannenia.mars.bean.WithDraw

class WithDrawViewModel(application: Application) : AndroidViewModel(application) {
    fun loadWithDraw(lifecycleProvider: com.trello.rxlifecycle3.LifecycleProvider<com.trello.rxlifecycle3.android.ActivityEvent>): LiveData<WithDraw> {
        val data = MutableLiveData<WithDraw>()
        val url = Endpoints.withdraw
        LifecycleBinder.bindLifecycle(
            lifecycleProvider,
            ApiClient.getInstance().get(
                url,
                null,
                ResponseType(WithDraw::class.java)
            ),
            WithDrawCallback(data)
        )
        return data
    }

    fun loadProductById(lifecycleProvider: com.trello.rxlifecycle3.LifecycleProvider<com.trello.rxlifecycle3.android.ActivityEvent>, productId: Long): LiveData<RequestResult<Long>> {
        val data = MutableLiveData<RequestResult<Long>>()
        val url = Endpoints.withdraw
        val paramsBuilder = ParamsBuilder()
        // The productId is sent as the product_id request parameter, and the response is parsed as
        // a Long and wrapped by ProductIdCallback.
        paramsBuilder.put("product_id", productId)
        val params = paramsBuilder.params
        LifecycleBinder.bindLifecycle(
            lifecycleProvider,
            ApiClient.getInstance().get(
                url,
                "",
                params,
                ResponseType(Long::class.java)
            ),
            ProductIdCallback(data)
        )
        return data
    }

    @Keep
    class BindPost {
        var uid: Long = 0
        var id_card: String = ""
        var real_name: String = ""
        var wx_account: String = ""
        var wx_nick_name: String = ""
    }

    fun bindAccount(
        lifecycleProvider: com.trello.rxlifecycle3.LifecycleProvider<com.trello.rxlifecycle3.android.ActivityEvent>,
        idCard: String? = null, realName: String? = null,
        wxAccount: String? = null, wxNickName: String? = null): LiveData<RequestResult<String>> {
        val data = MutableLiveData<RequestResult<String>>()
        var hasData = false
        val bindPost = BindPost()
        // A pair only counts when both halves are non-empty, so an idCard with an empty realName
        // leaves id_card and real_name as "".
        if (!idCard.isNullOrEmpty() && !realName.isNullOrEmpty()) {
            bindPost.id_card = idCard
            bindPost.real_name = realName
            hasData = true
        }
        if (!wxAccount.isNullOrEmpty() && !wxNickName.isNullOrEmpty()) {
            bindPost.wx_account = wxAccount
            bindPost.wx_nick_name = wxNickName
            hasData = true
        }
        bindPost.uid = UserLiveData.getUid()

        // If neither pair is complete, no request is made and null is set on the LiveData
        // synchronously, so observers must accept a null result.
        if (!hasData) {
            data.value = null
            return data
        }
        val post = JsonUtils.toJson(bindPost)
        val url = Endpoints.withdraw
        LifecycleBinder.bindLifecycle(
            lifecycleProvider,
            ApiClient.getInstance().post(
                url,
                post,
                null,
                ResponseType(String::class.java)
            ),
            BindResultCallback(data)
        )
        return data
    }
}
