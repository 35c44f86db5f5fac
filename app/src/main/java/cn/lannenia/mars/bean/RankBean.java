/*
 * One grade tier: its name, its icon, and the min and max bounds of its range.
 */
package cn.lannenia.mars.bean;

public class RankBean {
    /**
     * 段位名称
     */
    public String name = "";
    /**
     * 段位图片
     */
    public String icon = "";
    public int min;
    public int max;
}
