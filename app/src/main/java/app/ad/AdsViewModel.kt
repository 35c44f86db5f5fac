/*
 * Fetches the ad configuration list from Endpoints.ads and publishes it through adInfoLiveData,
 * which AdManager observes.
 */
package app.ad

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.api.Endpoints
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import cn.lannenia.mars.bean.ad.ADInfo

class AdsViewModel(application: Application) : AndroidViewModel(application) {
    val adInfoLiveData = MutableLiveData<List<ADInfo>>()

    fun loadAdInfo() {
        val url = Endpoints.ads
        ApiClient.getInstance()
            .request(url, null, ResponseType(List::class.java, ADInfo::class.java), object :
                EmptyCallback<List<ADInfo>>() {
                override fun onSuccess(t: List<ADInfo>?) {
                    super.onSuccess(t)
                    adInfoLiveData.value = t
                }

                // On failure the error is only printed, and adInfoLiveData keeps its previous
                // value, so observers are not notified.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    e?.printStackTrace()
                }
            })
    }
}
