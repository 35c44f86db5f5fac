package cn.lannenia.mars.bean;

public class LotteryRateBean {
    /**
     * "current_progress": 当前进度
     * "count_progress": 总量，达成率 = 当前进度 / 总量
     * "has_chance": 0不可抽奖 1可抽奖
     */
    public int current_progress;
    public int count_progress;
    public int has_chance;

    /**
     * Remaining progress. For example, count 10 and current 3 give 7.
     */
    public int getDistance() {
        return count_progress - current_progress;
    }
}
