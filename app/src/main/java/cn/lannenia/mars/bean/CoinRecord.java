package cn.lannenia.mars.bean;

/**
 * 金币记录
 */
public class CoinRecord {
    public long id;
    /**
     * 描述
     */
    public String title = "";
    /**
     * 收入支出类型  收入:income  支出:spend
     */
    public String type = "";
    /**
     * 收入支出金额
     */
    public int amount;
    /**
     * 时间
     */
    public long time;
    public String event_type = "";
}
