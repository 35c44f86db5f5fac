/*
 * Plain data for one daily task: status and type strings, limits, counters, countdown, reward, ad
 * flag, id and display strings. TaskCenterBean compares task_status against "PENDING_REWARD".
 */
package cn.lannenia.mars.bean;

public class TaskBean {
    public String task_status;
    public String task_type;
    public int times_limit;//最大完成次数
    public int finish_days;
    public int finish_times;
    public long remaining_time; //倒计时 时间戳  秒
    public int reward;
    public int has_ad_doubled; //0 未做激励视频 1 已做
    public long id;
    public String desc = "";
    public String icon = ""; //任务icon
    public String key = ""; //任务key
    public String name = "";
    public String button = "";
    public String target_url = "";
}
