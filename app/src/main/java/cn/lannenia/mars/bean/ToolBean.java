/*
 * Plain data for one item: id, number and display strings with empty defaults.
 */
package cn.lannenia.mars.bean;

/**
 * desc: 道具
 */
public class ToolBean {

    public long id;
    public int number;
    public String desc = "";
    public String icon = "";
    public String name = "";

}
