/*
 * Gives every rewarded-video interaction callback an empty body, so subclasses override only the
 * callbacks they need.
 */
package reward.ads.tt;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TtRewardListener implements TTRewardVideoAd.RewardAdInteractionListener {

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onAdClose() {

    }


    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

    }

    @Override
    public void onSkippedVideo() {

    }


}
