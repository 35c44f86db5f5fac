// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: a load always reports the ad loaded, and
// a show plays it through: shown, exposed, rewarded, video complete, closed. The callbacks are posted on the
// main thread.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAD {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(listener::onADLoad);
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
