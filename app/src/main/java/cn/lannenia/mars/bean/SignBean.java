/*
 * Plain sign-in status data with day counts and an item list that may be null.
 */
package cn.lannenia.mars.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class SignBean {
    public int status; //签到状态， 是否能签到
    public int times;//签到几天
    public int total_times;//总共签到几天
    @Nullable
    public List<SignItem> items;
}
