/*
 * Holds the state of one single-mode round: question, error result, account, counters and two
 * alternative progress sources. The three progress getters share one rule: lottery_rate wins when
 * present, red_level is used otherwise, and zero is returned if both are null.
 */
package cn.lannenia.mars.bean;

import androidx.annotation.Nullable;

public class SingleModeQuestion {
    public QuestionBean question;
    public AnswerResultBean error;
    public long round_id;
    public UserAccount account;
    public long no;
    public long red_no;//红包剩余时间
    @Nullable
    public LotteryRateBean lottery_rate;
    public int red_flower;
    public RedPacketInfo red_level;
    public String current_status;
    public int again_status; //是否可以再玩一次
    public int analysis_status;
    public int analysis_times;

    /**
     * 如果看完视频需要退出，并且显示红色进度条，主页面刷新
     */
    public boolean isRedFlower() {
        return red_flower == 1;
    }

    /**
     * Example: count_progress 10 and current_progress 3 give 7. With only red_level set, its
     * stored distance is returned as is.
     */
    public int getDistance() {
        if (lottery_rate != null) {
            return lottery_rate.count_progress - lottery_rate.current_progress;
        } else if (red_level != null) {
            return red_level.distance;
        }
        return 0;
    }

    /**
     * Takes the current step from the same source getDistance uses, so the two stay consistent.
     */
    public int getProgressCurrent() {
        if (lottery_rate != null) {
            return lottery_rate.current_progress;
        } else if (red_level != null) {
            return red_level.progress_no;
        }
        return 0;
    }

    public int getProgressCount() {
        if (lottery_rate != null) {
            return lottery_rate.count_progress;
        } else if (red_level != null) {
            return red_level.progress_total;
        }
        return 0;
    }
}
