/*
 * Loads ad configuration into a map indexed by key and plays rewarded-video ads for a position
 * key, trying each configured SDK entry in turn. initAdConfig must run first: it registers
 * AdInfoObserver on the view model's LiveData and starts the fetch, and AdInfoObserver fills
 * adInfoMap, which getAdInfo and loadAd read. loadAd returns a LiveData driven by tryLoadNext and
 * AdLoadObserver. Each entry's event stream is observed, and a NONE event before any show or click
 * moves on to the next entry. COMPLETE, SKIP or CLOSE, or running out of entries settles the
 * result. Show and click events are reported to ViewTracker as JSON.
 */
package app.ad

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.ViewTracker
import app.util.JsonBuilder
import app.util.KvStore
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.bean.ad.AD
import cn.lannenia.mars.bean.ad.ADInfo
import kotlin.jvm.internal.Ref
import reward.ads.AdEvent
import reward.ads.RewardVideoAds

object AdManager {
    val instance get() = this

    /**
     * Only AdInfoObserver writes this map, and it replaces the whole contents at once when a
     * non-empty list arrives.
     */
    private val adInfoMap = LinkedHashMap<String, ADInfo>()

    fun initAdConfig() {
        val application = MainApplication.getInstance()
        ViewModelProvider(application).get(AdsViewModel::class.java).apply {
            // observeForever has no lifecycle owner, so the observer stays registered and receives
            // every later fetch result.
            adInfoLiveData.observeForever(AdInfoObserver)
            loadAdInfo()
        }
    }

    /**
     * A null or empty key returns null without looking in the map.
     */
    fun getAdInfo(key: String?): ADInfo? {
        return if (key.isNullOrEmpty()) null else adInfoMap[key]
    }

    fun loadAd(activity: Activity, positionKey: String): LiveData<AdEvent> {
        val adLiveData = MutableLiveData<AdEvent>()
        // If any blacklist value is stored (BaseConfig.cache keeps it as a string), no ad is shown and the
        // result counts as watched.
        val adBlackChannel = KvStore.getString("ad_channel_blacklist")
        if (!adBlackChannel.isNullOrEmpty()) {
            // 处于黑名单渠道，直接视为观看完成
            setStatus(adLiveData, AdEvent.COMPLETE)
        } else {
            // toMutableList makes a new list, so appending the default entry leaves the ADInfo's
            // sdks untouched; with sdks [A, B] the try order is A, B, then the "tt" entry.
            var ads: MutableList<AD>? = getAdInfo(positionKey)?.sdks?.toMutableList()
            // 追加默认广告位
            val ad = AD("tt", "YOUR_TT_AD_PLACE_ID")
            if (ads == null) {
                ads = mutableListOf<AD>(ad)
            } else {
                ads.add(ad)
            }
            Log.e("ADManager", "ADs:${ads.joinToString()}")
            // One iterator is shared by every observer in the fallback chain, so each advance
            // consumes an entry and none is tried twice.
            val iterator = ads.iterator()
            val contentModel = getAdInfo(positionKey)?.content_model ?: ""
            tryLoadNext(activity, iterator, adLiveData, contentModel)
        }
        return adLiveData
    }

    /**
     * Entries with an empty type or id are skipped by recursing; when the iterator is exhausted
     * the result becomes ERROR.
     */
    private fun tryLoadNext(
        activity: Activity,
        ads: Iterator<AD>,
        adLiveData: MutableLiveData<AdEvent>,
        contentModel: String
    ) {
        if (ads.hasNext()) {
            val ad = ads.next()
            if (TextUtils.isEmpty(ad.type) || TextUtils.isEmpty(ad.id)) {
                tryLoadNext(activity, ads, adLiveData, contentModel)
                return
            }
            val adEvents = RewardVideoAds.loadRewardVideo(activity, ad.type, ad.id)
            // Fresh flags per entry, shared with that entry's observer so its events can be judged
            // against earlier ones.
            val clickOrShow = Ref.BooleanRef()
            clickOrShow.element = false
            val completed = Ref.BooleanRef()
            completed.element = false
            adEvents.observeForever(
                AdLoadObserver(
                    clickOrShow,
                    ad,
                    activity,
                    contentModel,
                    completed,
                    adLiveData,
                    ads
                )
            )
        } else {
            // 所有广告源均失败
            setStatus(adLiveData, AdEvent.ERROR)
        }
    }

    /**
     * Skipping equal values keeps repeated identical events from notifying observers again;
     * assigning value means this runs on the main thread.
     */
    private fun setStatus(data: MutableLiveData<AdEvent>, event: AdEvent) {
        if (data.value != event) {
            data.value = event
        }
    }

    /**
     * reportShow and reportClick build the same payload and differ only in the ViewTracker call.
     */
    private fun reportShow(ad: AD, activity: Activity, contentModel: String) {
        val json = JsonBuilder.create()
            .put("third_sdk", ad.type)
            .put("ad_place_id", ad.id)
            .put("ads_type", "incenttive_video")
            .json
            .toString()
        ViewTracker.logThirdAdView(activity, json, contentModel)
    }

    private fun reportClick(ad: AD, activity: Activity, contentModel: String) {
        val json = JsonBuilder.create()
            .put("third_sdk", ad.type)
            .put("ad_place_id", ad.id)
            .put("ads_type", "incenttive_video")
            .json
            .toString()
        ViewTracker.logThirdAdClick(activity, json, contentModel)
    }

    object AdInfoObserver : Observer<List<ADInfo>> {
        override fun onChanged(t: List<ADInfo>?) {
            // A null or empty list leaves the previous map in place.
            if (t != null && t.isNotEmpty()) {
                adInfoMap.clear()
                t.forEach { adInfo ->
                    adInfoMap[adInfo.key] = adInfo
                }
            }
        }
    }

    private class AdLoadObserver(
        private val clickOrShow: Ref.BooleanRef,
        private val ad: AD,
        private val activity: Activity,
        private val contentModel: String,
        private val completed: Ref.BooleanRef,
        private val adLiveData: MutableLiveData<AdEvent>,
        private val ads: Iterator<AD>
    ) : Observer<AdEvent> {

        override fun onChanged(t: AdEvent?) {
            when (t) {
                AdEvent.SHOW -> {
                    // Once shown or clicked, a later NONE no longer triggers a fallback.
                    clickOrShow.element = true
                    reportShow(ad, activity, contentModel)
                }
                AdEvent.CLICK -> {
                    clickOrShow.element = true
                    reportClick(ad, activity, contentModel)
                }
                AdEvent.COMPLETE -> {
                    // The flag ignores a duplicate COMPLETE and stops a later SKIP or CLOSE from
                    // turning the result into ERROR.
                    if (!completed.element) {
                        completed.element = true
                        setStatus(adLiveData, AdEvent.COMPLETE)
                    }
                }
                AdEvent.SKIP, AdEvent.CLOSE -> {
                    if (!completed.element) {
                        setStatus(adLiveData, AdEvent.ERROR)
                    }
                }
                AdEvent.NONE -> {
                    // NONE before any show or click counts as a load failure: if A emits NONE, B
                    // is loaded next.
                    if (!clickOrShow.element) {
                        tryLoadNext(activity, ads, adLiveData, contentModel)
                    }
                }
                else -> {}
            }
        }
    }
}
