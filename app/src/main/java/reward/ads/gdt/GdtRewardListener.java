/*
 * Implements the RewardVideoADListener callbacks with empty bodies. A class extending it overrides
 * only the events it needs, and the rest are ignored.
 */
package reward.ads.gdt;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtRewardListener implements RewardVideoADListener {

    @Override
    public void onADLoad() {

    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward() {

    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onADClose() {

    }

    @Override
    public void onError(AdError adError) {

    }
}
