/*
 * Loads one page of coin records from Endpoints.withdrawFlows. Each call returns a new LiveData
 * that gets the page on success or null on error. The request is bound to the fragment's lifecycle
 * through LifecycleBinder.
 */
package app.wallet

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.Endpoints
import app.api.ParamsBuilder
import app.lifecycle.bind.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import cn.lannenia.mars.bean.BasePageBean
import cn.lannenia.mars.bean.CoinRecord
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent

class CoinRecordViewModel(application: Application) : AndroidViewModel(application) {
    fun loadCoinRecords(provider: LifecycleProvider<FragmentEvent>, page: Int): LiveData<BasePageBean<CoinRecord>> {
        val data = MutableLiveData<BasePageBean<CoinRecord>>()
        val url = Endpoints.withdrawFlows
        // The page number comes from the caller, and the page size is fixed at 20 records.
        val params = ParamsBuilder()
            .put("page", page)
            .put("size", 20)
            .params
        val call = ApiClient.getInstance()
            .request(
                url, params,
                ResponseType<BasePageBean<CoinRecord>>(BasePageBean::class.java, CoinRecord::class.java)
            )
        LifecycleBinder.bindLifecycle(provider, call, CoinRecordCallback(data))
        return data
    }

    private class CoinRecordCallback(
        private val data: MutableLiveData<BasePageBean<CoinRecord>>
    ) :
        EmptyCallback<BasePageBean<CoinRecord>>() {
        override fun onSuccess(t: BasePageBean<CoinRecord>) {
            super.onSuccess(t)
            data.value = t
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            // Null tells the observer the request failed, so a page result and a failure arrive
            // through the same LiveData.
            data.value = null
        }
    }
}
