// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: a load reports the ad loaded (or, for a
// placement id in NO_AD, the error 5004 no ad), and
// a show plays it through: shown, exposed, rewarded, video complete, closed. The callbacks are posted on the
// main thread.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAD {

    /** Placement ids the ad network has no ad for; empty until a caller adds some. */
    public static final java.util.Set<String> NO_AD = new java.util.HashSet<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            if (NO_AD.contains(posId)) {
                listener.onError(new com.qq.e.comm.util.AdError(5004, "no ad"));
            } else {
                listener.onADLoad();
            }
        });
    }

    public void showAD(Activity activity) {
        main.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
