package cn.lannenia.mars.bean;

/**
 * Fields not set keep Java defaults: 0 for numbers and null for type.
 */
public class GainRewardBean {
    /**
     * 金币奖励数量
     */
    public int reward;
    /**
     * AD ：广告
     * PASS ：功夫日报
     * SHARE：分享
     * TIME：时间
     */
    public String type;
    public long remaining_time;
}
