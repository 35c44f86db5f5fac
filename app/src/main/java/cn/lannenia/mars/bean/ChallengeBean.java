package cn.lannenia.mars.bean;

/**
 * isPendingReward in ChallengesBean matches task_status by exact string.
 */
public class ChallengeBean {
    public String key = "";
    public long id;
    public int reward;
    /**
     * "UNFINISHED": 未完成;
     * "PENDING_REWARD": 可领取;
     * "FINISHED": 已领取
     */
    public String task_status = "";
    public int check_point;
}
