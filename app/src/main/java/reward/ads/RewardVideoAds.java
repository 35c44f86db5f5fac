/*
 * A front for two reward-video SDK wrappers. init starts both, and each load method returns the
 * LiveData of AdEvent that the chosen wrapper produces. loadRewardVideo picks the wrapper by
 * platform name.
 */
package reward.ads;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import reward.ads.gdt.GdtRewardVideo;
import reward.ads.tt.TtRewardVideo;

public class RewardVideoAds {

    public static void init(Context context, String oaid) {
        TtRewardVideo.initSdk(context, oaid);
        GdtRewardVideo.initSdk(context);
    }

    public static LiveData<AdEvent> loadTtRewardVideo(Activity activity, String codeId) {
        return TtRewardVideo.loadRewardVideo(activity, codeId);
    }

    public static LiveData<AdEvent> loadRewardVideo(Activity activity, String platform, String codeId) {
        // The match ignores case, so "GDT" and "gdt" pick the same wrapper; a null or any other
        // name falls through to the error result.
        if ("gdt".equalsIgnoreCase(platform)) {
            return loadGdtRewardVideo(activity, codeId);
        } else if ("tt".equalsIgnoreCase(platform)) {
            return loadTtRewardVideo(activity, codeId);
        }
        return errorResult();
    }

    public static LiveData<AdEvent> loadGdtRewardVideo(Activity activity, String codeId) {
        return GdtRewardVideo.loadRewardVideo(activity, codeId);
    }

    /**
     * The LiveData already holds ERROR, so an observer receives it as soon as it subscribes.
     */
    public static LiveData<AdEvent> errorResult() {
        MutableLiveData<AdEvent> liveData = new MutableLiveData<>();
        liveData.setValue(AdEvent.ERROR);
        return liveData;
    }
}
