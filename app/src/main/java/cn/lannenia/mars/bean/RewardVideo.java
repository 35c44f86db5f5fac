/*
 * Pairs a reward-video outcome flag with an optional reward; gain_reward may be null, as the
 * constructor's annotation allows.
 */
package cn.lannenia.mars.bean;

import androidx.annotation.Nullable;

public class RewardVideo {
    public boolean result;
    public GainRewardBean gain_reward;

    public RewardVideo(boolean result, @Nullable GainRewardBean gainRewardBean) {
        this.result = result;
        this.gain_reward = gainRewardBean;
    }
}
