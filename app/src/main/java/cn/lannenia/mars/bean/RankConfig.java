package cn.lannenia.mars.bean;

/**
 * delay is in seconds. Multiply by 1000 for millisecond timers, so 3 becomes 3000.
 */
public class RankConfig {
    /**
     * "delay": 抢答模式 几秒钟后自动提交  单位是  S
     */
    public long delay;
}
