/*
 * Result returned after answering a question: gold spent and awarded, the red-packet button state
 * and award, the number of correct answers, and an action string.
 */
package cn.lannenia.mars.bean;

import android.text.TextUtils;

/**
 * Description：回答题目后返回的结果
 */
public class AnswerResultBean {
    public String action;
    /**
     * 购买花费
     */
    public int cost_gold = 0;
    /**
     * 金币奖励
     */
    public int award;
    /**
     * 是否出现红包按钮
     */
    public int red_button;
    public long red_award;
    /**
     * 当前答对的题目数量
     */
    public int no;

    public int share_control = 1;

    /**
     * True only when action equals "SHARE" exactly; a null action gives false.
     */
    public boolean isShare() {
        return TextUtils.equals("SHARE", action);
    }
}
