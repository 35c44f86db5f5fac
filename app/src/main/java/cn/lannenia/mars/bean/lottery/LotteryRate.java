/*
 * Plain holder of a lottery's total and current progress values; it is not parcelable.
 */
package cn.lannenia.mars.bean.lottery;

/**
 * @Description: 抽奖进度
 */
public class LotteryRate {

    public int count_progress;
    public int current_progress;
}
