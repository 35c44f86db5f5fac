/*
 * Wraps the GDT rewarded video SDK. initSdk registers the app id once at startup. Each
 * loadRewardVideo call creates its own ad and LiveData, shows the ad as soon as it loads, and
 * turns SDK callbacks into AdEvent values. LiveData keeps only the latest value, so observers see
 * the most recent event rather than the full sequence.
 */
package reward.ads.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import reward.ads.AdEvent;

public class GdtRewardVideo {

    public static void initSdk(Context context) {
        //sdk初始化
        GDTADManager.getInstance().initWith(context, "YOUR_GDT_APP_ID");
    }

    public static LiveData<AdEvent> loadRewardVideo(final Activity activity, final String codeId) {
        final MutableLiveData<AdEvent> liveData = new MutableLiveData<>();
        // A one-element array lets the listener, which is built before the ad exists, reach the ad
        // created further down.
        final RewardVideoAD[] rewardVideoAD = new RewardVideoAD[1];
        GdtRewardListener adListener = new GdtRewardListener() {
            @Override
            public void onADClick() {
                super.onADClick();
                liveData.setValue(AdEvent.CLICK);
            }

            @Override
            public void onADClose() {
                super.onADClose();
                liveData.setValue(AdEvent.CLOSE);
            }

            @Override
            public void onADExpose() {
                super.onADExpose();
                liveData.setValue(AdEvent.SHOW);
            }

            @Override
            public void onADLoad() {
                super.onADLoad();
                liveData.setValue(AdEvent.LOAD);
                // Shows the ad immediately on load, using the activity passed to this call.
                if (rewardVideoAD[0] != null) {
                    rewardVideoAD[0].showAD(activity);
                }
            }

            @Override
            public void onADShow() {
                super.onADShow();
                // onADExpose also posts SHOW, so observers may receive SHOW twice for one ad.
                liveData.setValue(AdEvent.SHOW);
            }

            @Override
            public void onError(AdError adError) {
                super.onError(adError);
                if (adError != null) {
                    Log.e("GDTAd", "onError id:" + codeId + " code:" + adError.getErrorCode() + ", message:" + adError.getErrorMsg());
                }
                // Errors are reported as NONE, not ERROR, so observers treat them as a failed
                // load.
                liveData.setValue(AdEvent.NONE);
            }

            @Override
            public void onReward() {
                super.onReward();
                liveData.setValue(AdEvent.COMPLETE);
            }

            @Override
            public void onVideoComplete() {
                super.onVideoComplete();
                // Both onReward and onVideoComplete post COMPLETE, so a finished ad can emit
                // COMPLETE twice.
                liveData.setValue(AdEvent.COMPLETE);
            }
        };
        rewardVideoAD[0] = new RewardVideoAD(activity, codeId, adListener, true);
        rewardVideoAD[0].loadAD();
        return liveData;
    }
}
