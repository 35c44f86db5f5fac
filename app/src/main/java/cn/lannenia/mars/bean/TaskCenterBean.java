/*
 * Groups task-center data and decides whether any reward is waiting to be claimed.
 */
package cn.lannenia.mars.bean;

import android.text.TextUtils;

import cn.lannenia.mars.bean.lottery.Lottery;
import cn.lannenia.mars.bean.lottery.LotteryRate;

import java.util.List;

public class TaskCenterBean {
    public ChallengesBean challenge;
    //signIn
    public SignInBean sign_in;
    public List<TaskBean> daily_task;
    //lotteries
    public List<Lottery> lotteries;
    public LotteryRate lottery_rate;

    /**
     * Checks three things in order and returns true on the first hit. First the challenge's own
     * flag, then any daily task whose status is PENDING_REWARD (TextUtils.equals tolerates a null
     * status). Last, any non-empty lotteries list counts, whatever its contents.
     */
    public boolean isPendingReward() {
        if (challenge != null && challenge.isPendingReward()) {
            return true;
        }
        if (daily_task != null) {
            for (TaskBean taskBean : daily_task) {
                if (TextUtils.equals(taskBean.task_status, "PENDING_REWARD")) {
                    return true;
                }
            }
        }
        if (lotteries != null && !lotteries.isEmpty()) {
            return true;
        }
        return false;
    }
}
