// Stand-in for the Pangle (TT) ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: the ad loader and
// the ad in one. A load reports the ad loaded and cached, or no ad (error 20001) for a code id in NO_AD; a show
// plays it through: shown, video complete, reward verified with the slot's reward, closed. Every callback is
// posted on the main thread, so a listener set right after showRewardVideoAd still hears the whole show.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

final class RewardVideoStandIn implements TTAdNative, TTRewardVideoAd {

    /** Code ids the ad network has no ad for. */
    static final java.util.Set<String> NO_AD = new java.util.HashSet<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private AdSlot slot;
    private RewardAdInteractionListener listener;

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener loadListener) {
        slot = adSlot;
        main.post(() -> {
            if (NO_AD.contains(adSlot.codeId)) {
                loadListener.onError(20001, "no ad");
                return;
            }
            loadListener.onRewardVideoAdLoad(this);
            loadListener.onRewardVideoCached();
        });
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        main.post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
            listener.onAdClose();
        });
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }
}
