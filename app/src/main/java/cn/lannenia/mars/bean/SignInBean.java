/*
 * Parcelable sign-in summary: finished days, rank image and name, reward, task status, next-grade
 * reward and offline income figures. Its Parcel order starts with finish_days, unlike the
 * declaration order. Both directions must keep the same sequence of int, string, string, int,
 * string, int, int, int.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInBean implements Parcelable {

    /**
     * On unparcelling, these empty-string defaults are replaced by what writeString stored, so a
     * null that was written comes back as null.
     */
    public String rank_image = "";
    public String rank_name = "";
    public int finish_days;
    public int reward;
    public String task_status;
    //下一阶奖励金额
    public int next_grade_reward;
    //离线收益
    public int offline_income;
    public int next_offline_income;

    public SignInBean(Parcel in) {
        finish_days = in.readInt();
        rank_image = in.readString();
        rank_name = in.readString();
        reward = in.readInt();
        task_status = in.readString();
        next_grade_reward = in.readInt();
        offline_income = in.readInt();
        next_offline_income = in.readInt();
    }

    public static final Creator<SignInBean> CREATOR = new Creator<SignInBean>() {
        @Override
        public SignInBean createFromParcel(Parcel in) {
            return new SignInBean(in);
        }

        @Override
        public SignInBean[] newArray(int size) {
            return new SignInBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(finish_days);
        dest.writeString(rank_image);
        dest.writeString(rank_name);
        dest.writeInt(reward);
        dest.writeString(task_status);
        dest.writeInt(next_grade_reward);
        dest.writeInt(offline_income);
        dest.writeInt(next_offline_income);
    }
}
