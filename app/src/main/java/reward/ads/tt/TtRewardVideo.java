/*
 * Wraps the ByteDance rewarded video SDK. initSdkOnce passes a config built by buildConfig, which
 * holds the app id and reports the given oaid through a custom controller. loadRewardVideo needs
 * that initialization to have run because it uses TTAdSdk.getAdManager(). Each load builds an ad
 * slot and a fresh LiveData, requests the ad, shows it once loaded, and maps the playback
 * callbacks to AdEvent values.
 */
package reward.ads.tt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import reward.ads.AdEvent;

public class TtRewardVideo {

    /**
     * Once true, later init calls are ignored, including ones passing a different oaid.
     */
    public static boolean isInit = false;

    public static void initSdkOnce(Context context, String oaid) {
        if (!isInit) {
            TTAdSdk.init(context, buildConfig(oaid));
            isInit = true;
        }
    }

    /**
     * Delegates to initSdkOnce, so repeated calls are harmless and the first oaid wins.
     */
    public static void initSdk(Context context, String oaid) {
        initSdkOnce(context, oaid);
    }

    public static TTAdConfig buildConfig(final String oaid) {
        return new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("Mars")
                .titleBarTheme(0)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示,若设置为false则会导致通知栏不显示下载进度
                .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程，true支持
                .asyncInit(true)
                .customController(new TTCustomController() {
                    @Override
                    public String getDevOaid() {
                        // Returns the oaid captured when the config was built; it cannot be
                        // changed afterwards.
                        return oaid;
                    }
                })
                .build();
    }

    public static LiveData<AdEvent> loadRewardVideo(final Activity activity, final String codeId) {

        // The reward name and amount (three) are fixed here, so every slot requests the same
        // reward whatever the codeId.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3) //奖励的数量
                .setUserID("")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        final MutableLiveData<AdEvent> liveData = new MutableLiveData<>();
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("TTAD", "onError id:" + codeId + " code:" + code + " message:" + message);
                // Load failures map to NONE, while playback failures below map to ERROR, so
                // observers can tell the two apart.
                liveData.setValue(AdEvent.NONE);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告素材加载到，如title,视频url等，渲染视频播放页面的时候调用。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                liveData.setValue(AdEvent.LOAD);
                // The ad is shown as soon as its material loads, without waiting for
                // onRewardVideoCached.
                ad.showRewardVideoAd(activity);
                ad.setRewardAdInteractionListener(new TtRewardListener() {

                    @Override
                    public void onAdShow() {
                        super.onAdShow();
                        liveData.setValue(AdEvent.SHOW);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        super.onAdVideoBarClick();
                        liveData.setValue(AdEvent.CLICK);
                    }

                    @Override
                    public void onAdClose() {
                        super.onAdClose();
                        liveData.setValue(AdEvent.CLOSE);
                    }

                    @Override
                    public void onVideoError() {
                        super.onVideoError();
                        liveData.setValue(AdEvent.ERROR);
                    }

                    @Override
                    public void onVideoComplete() {
                        super.onVideoComplete();
                        liveData.setValue(AdEvent.COMPLETE);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        super.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                        // Posts COMPLETE whatever rewardVerify reports, and onVideoComplete posts
                        // it too, so one ad can emit COMPLETE twice.
                        liveData.setValue(AdEvent.COMPLETE);
                    }

                    @Override
                    public void onSkippedVideo() {
                        super.onSkippedVideo();
                        // A skipped video posts SKIP, which observers may use to withhold a
                        // reward.
                        liveData.setValue(AdEvent.SKIP);
                    }
                });
            }
        });
        return liveData;
    }
}
