/*
 * Holds one game's rank, title, grade with its icon, and a tips string.
 */
package cn.lannenia.mars.bean.home;

/**
 * 游戏bean
 */
public class GameBean {

    public int rank;
    public String title;
    public String grade;
    public String grade_icon;
    public String tips;
}
