/*
 * Plain data for one sign-in day: status, gold amounts, display text and a selection flag.
 */
package cn.lannenia.mars.bean;

public class SignItem {
    public int status;//签到状态
    public int gold;//可得金币
    public int stimulate_gold;//翻倍时获得
    public String icon = "";
    public String desc = "";
    public String title = "";
    public boolean selected;
}
