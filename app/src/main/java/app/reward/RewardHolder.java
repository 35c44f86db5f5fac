/*
 * Wraps one GainRewardV2Bean in a public, reassignable reward field.
 */
package app.reward;

import cn.lannenia.mars.bean.GainRewardV2Bean;

public class RewardHolder {
    public GainRewardV2Bean reward;

    public RewardHolder(GainRewardV2Bean reward) {
        this.reward = reward;
    }
}
