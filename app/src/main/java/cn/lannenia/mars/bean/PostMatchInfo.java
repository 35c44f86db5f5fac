/*
 * Request body for submitting a match: the match id, the result, the per-question answers and the
 * props used.
 */
package cn.lannenia.mars.bean;

import java.util.List;

public class PostMatchInfo {
    /**
     * 匹配模式第一题返回的 match_id
     */
    public long match_id;
    /**
     * 答题结果
     */
    public int result;
    /**
     * 答案集合
     */
    public List<PostAnswerBean> answer;
    /**
     * 道具
     */
    public List<PropertyBean> prop;
}
