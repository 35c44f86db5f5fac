/*
 * Plain data for one progress-bar red package: id, checkpoint, key and reward.
 */
package cn.lannenia.mars.bean;

public class RedPackageBean {
    public long id;
    public int check_point;//进度条需要的点
    public String key;//红包key
    public int reward;//红包进度红包奖励
}
