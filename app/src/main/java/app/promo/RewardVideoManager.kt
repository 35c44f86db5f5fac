/*
 * Shows a rewarded video ad for an activity and reports the outcome to the caller's observer as a
 * RewardVideo. showRewardVideo checks the activity and keys, sets the shared loading flag, and
 * loads the ad through AdManager. It then attaches a RewardVideoObserver to the ad's event
 * LiveData, tied to the activity's lifecycle. On COMPLETE the observer either reports success or,
 * in chained mode, passes the caller's observer to a TaskRewardViewModel fetch for a sign-in or
 * task reward. On ERROR it reports failure, and because loading lives on this object, only one ad
 * load can be pending across all screens.
 */
package app.promo

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ad.AdManager
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.bean.RewardVideo
import reward.ads.AdEvent

/**
 * 激励视频广告管理
 */
object RewardVideoManager {
    val instance get() = this


    /**
     * Blocks a second ad load while one is pending. The first event the ad observer receives
     * clears it, as does closing the screen before that.
     */
    private var loading: Boolean = false


    fun showRewardVideo(activity: Activity?, key: String?, chainedKey: String? = "", chained: Boolean = false, observer: Observer<in RewardVideo>) {
        // A call made while another load is pending is dropped: its observer gets no callback at
        // all.
        if (loading) {
            return
        }
        // Checking for LifecycleOwner here lets the activity be passed later as the observe owner
        // and cast for the reward lookups.
        if (activity == null || activity.isFinishing || activity !is LifecycleOwner || activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            observer.onChanged(RewardVideo(false, null))
            return
        }
        // Example: chained=true with chainedKey "" reports failure, while chained=false ignores
        // chainedKey entirely.
        if (key.isNullOrEmpty() || (chained && chainedKey.isNullOrEmpty())) {
            observer.onChanged(RewardVideo(false, null))
            return
        }

        // 观察广告事件
        loading = true
        val liveData = AdManager.loadAd(activity, key)
        val adObserver = RewardVideoObserver(chained, chainedKey, activity, observer, liveData)
        // The activity owns this subscription, so LiveData drops the ad observer when the activity
        // is destroyed.
        liveData.observe(activity, adObserver)
        // A screen that closes before the ad's first event takes the observer with it, and so
        // the block on later loads.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && !adObserver.heard) loading = false
        })
    }

    class  RewardVideoObserver(
        private val chained: Boolean, 
        private val chainedKey: String?, 
        private val activity: Activity,
        private val observer: Observer<in RewardVideo>, 
        private val liveData: LiveData<AdEvent>
    ): Observer<AdEvent> {
        /**
         * Set on the first event; the destroy listener reads it to decide whether loading still
         * needs clearing.
         */
        var heard = false

        override fun onChanged(event: AdEvent?) {
            heard = true
            // Every event clears loading, including events other than COMPLETE and ERROR, which
            // leave this observer attached and report nothing.
            loading = false
            if (event == AdEvent.COMPLETE) {
                // Chained mode sends no RewardVideo from here; the caller's observer receives
                // whatever the reward LiveData emits instead.
                if (chained) {
                    // SIGN_IN claims the sign-in reward instead of a task reward.
                    if (chainedKey == "SIGN_IN") {
                        observeSignInReward(activity as LifecycleOwner, observer)
                    } else {
                        // When built by showRewardVideo, chainedKey is non-null here, because
                        // chained calls with a null or empty key are rejected up front.
                        observeTaskReward(activity as LifecycleOwner, chainedKey!!, observer)
                    }
                } else {
                    liveData.removeObserver(this)
                    observer.onChanged(RewardVideo(true, null))
                }
            } else if (event == AdEvent.ERROR) {
                liveData.removeObserver(this)
                observer.onChanged(RewardVideo(false, null))
            }
        }
    }

    /**
     * Returns without any callback when the owner is null or destroyed. The ViewModel comes from a
     * provider keyed on the application object, so one instance is shared across screens.
     */
    fun observeTaskReward(owner: LifecycleOwner?, key: String, observer: Observer<in RewardVideo>) {
        if (owner == null || owner.lifecycle.currentState == Lifecycle.State.DESTROYED ) {
            return
        }
        ViewModelProvider(MainApplication.getInstance()).get(TaskRewardViewModel::class.java).fetchTaskReward(key).observe(owner, observer)
    }

    fun observeSignInReward(owner: LifecycleOwner?, observer: Observer<in RewardVideo>) {
        if (owner == null || owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        ViewModelProvider(MainApplication.getInstance()).get(TaskRewardViewModel::class.java).fetchSignInReward().observe(owner, observer)
    }

}
