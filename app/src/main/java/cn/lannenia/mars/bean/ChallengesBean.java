/*
 * Lists the day's challenge tasks and the current round.
 */
package cn.lannenia.mars.bean;

import android.text.TextUtils;

import java.util.List;

public class ChallengesBean {

    public List<ChallengeBean> challenges;
    public int today_round;

    /**
     * Scans challenges and returns true at the first task whose status is "PENDING_REWARD"; a null
     * or empty list gives false.
     */
    public boolean isPendingReward() {
        if (challenges != null) {
            for (ChallengeBean bean : challenges) {
                if (TextUtils.equals(bean.task_status, "PENDING_REWARD")) {
                    return true;
                }
            }
        }
        return false;
    }
}
