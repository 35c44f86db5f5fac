/*
 * Plain data for red packet progress; SingleModeQuestion reads progress_total, progress_no and
 * distance from it when lottery_rate is null.
 */
package cn.lannenia.mars.bean;

import java.util.List;

public class RedPacketInfo {
    public int total_size;//发红包总个数
    public int progress_total;
    public int progress_no;
    public int award;
    public int distance;//离发红包间隔数
    public int reach_size;
    public int coming_no;
    public List<RedPackageBean> red_packages;
}
