/*
 * Loads home-screen data, season awards, yesterday's award notice and the tool list from
 * ApiClient, turning each reply into a LiveData value. Home info lives in the shared homeInfo
 * field, so fetchHomeInfo and loadHomeInfo return the same LiveData and whichever reply arrives
 * last wins. The other loaders create a fresh LiveData per call. loadPopAwardNotice also records
 * in awardShown whether the notice loaded. The two loaders that take a fragment lifecycle provider
 * pass their request and callback to LifecycleBinder instead of handing the callback to ApiClient
 * directly.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.client.common.JSONObjectBuilder
import app.lifecycle.bind.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import app.api.Endpoints
import app.info.UserLiveData
import app.reward.RewardHolder
import cn.lannenia.mars.bean.GainRewardV2Bean
import cn.lannenia.mars.bean.HomeInfoBean
import cn.lannenia.mars.bean.ToolBean
import cn.lannenia.mars.bean.home.PopAward
import cn.lannenia.mars.bean.home.PopAwardNoticeBean

class HomeViewModel : ViewModel() {
    companion object {
        fun finishSeasonGuide() {
            // This call is fire-and-forget: the body is an empty string and no callback is given,
            // so the outcome is never observed.
            ApiClient.getInstance().request<String>(Endpoints.seasonGuideFinish, "", null, ResponseType(String::class.java), null)
        }
    }

    /**
     * Set by loadPopAwardNotice to true after a successful reply and false after an error; it
     * stays false until that call completes.
     */
    var awardShown = false

    val homeInfo = MutableLiveData<HomeInfoBean?>()

    fun loadAward(type: String): LiveData<Boolean> {
        val params = JSONObjectBuilder.build().put("type", type).create().toString()
        val success = MutableLiveData<Boolean>()
        ApiClient.getInstance().request<PopAward>(Endpoints.seasonAward, params, null, ResponseType(PopAward::class.java), PopAwardCallback(success))
        return success
    }

    private class PopAwardCallback(private val success: MutableLiveData<Boolean>) : EmptyCallback<PopAward>() {
        /**
         * Grants the gold and, when a chip is included, announces it on the default EventBus; it
         * reports true even if the body is null.
         */
        override fun onSuccess(bean: PopAward?) {
            super.onSuccess(bean)
            if (bean != null) {
                UserLiveData.addGold(bean.gold_award)
                // A chip_id of zero means no chip is posted; for chip_id 7 and chip_size 3, a
                // reward with product_id 7 and number 3 is posted.
                if (bean.chip_id != 0L) {
                    val rewardBean = GainRewardV2Bean()
                    rewardBean.number = bean.chip_size
                    rewardBean.product_id = bean.chip_id
                    rewardBean.type = 1
                    org.greenrobot.eventbus.EventBus.getDefault().post(RewardHolder(rewardBean))
                }
            }
            success.setValue(true)
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            success.setValue(false)
        }

    }

    fun fetchHomeInfo(): LiveData<HomeInfoBean?> {
        ApiClient.getInstance().request(Endpoints.roomEntryInfos, null, ResponseType(HomeInfoBean::class.java), object : EmptyCallback<HomeInfoBean>() {
            override fun onSuccess(bean: HomeInfoBean?) {
                super.onSuccess(bean)
                homeInfo.value = bean
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                homeInfo.value = null
            }
        })
        return homeInfo
    }

    fun loadPopAwardNotice(): LiveData<PopAwardNoticeBean?> {
        val data = MutableLiveData<PopAwardNoticeBean?>()
        ApiClient.getInstance().request(Endpoints.seasonYesterday, null, ResponseType(PopAwardNoticeBean::class.java), object : EmptyCallback<PopAwardNoticeBean>() {
            override fun onSuccess(bean: PopAwardNoticeBean?) {
                super.onSuccess(bean)
                // The flag is updated before the value is set, so an observer reading awardShown
                // in its callback sees the new state.
                awardShown = true
                data.value = bean
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                awardShown = false
                data.value = null
            }
        })
        return data
    }

    fun loadHomeInfo(provider: com.trello.rxlifecycle3.LifecycleProvider<com.trello.rxlifecycle3.android.FragmentEvent>): LiveData<HomeInfoBean?> {
        // Unlike fetchHomeInfo, this uses the V1 entry endpoint and hands the request and callback
        // to LifecycleBinder together with the fragment provider.
        LifecycleBinder.bindLifecycle(provider, ApiClient.getInstance().request(Endpoints.roomEntryInfosV1, null,
                ResponseType(HomeInfoBean::class.java)), object : EmptyCallback<HomeInfoBean>() {
            override fun onSuccess(bean: HomeInfoBean?) {
                super.onSuccess(bean)
                homeInfo.value = bean
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                homeInfo.value = null
            }
        })
        return homeInfo
    }

    fun loadTools(provider: com.trello.rxlifecycle3.LifecycleProvider<com.trello.rxlifecycle3.android.FragmentEvent>): LiveData<List<ToolBean>?> {
        val data = MutableLiveData<List<ToolBean>?>()
        LifecycleBinder.bindLifecycle(provider, ApiClient.getInstance().request(
                Endpoints.prop, null, ResponseType(MutableList::class.java, ToolBean::class.java)), ToolListCallback(data))
        return data
    }

    private class ToolListCallback(private val data: MutableLiveData<List<ToolBean>?>) : EmptyCallback<List<ToolBean>>() {
        override fun onSuccess(bean: List<ToolBean>?) {
            super.onSuccess(bean)
            data.value = bean
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            // Null marks a failure, which keeps it distinct from an empty list on success.
            data.value = null
        }

    }
}
