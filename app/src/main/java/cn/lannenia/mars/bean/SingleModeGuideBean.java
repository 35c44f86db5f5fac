/*
 * Plain data holder with one long award value and no behaviour.
 */
package cn.lannenia.mars.bean;

public class SingleModeGuideBean {
    public long award;
}
