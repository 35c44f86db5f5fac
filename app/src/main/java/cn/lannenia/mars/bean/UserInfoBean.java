/*
 * Parcelable user profile grouping base data, account balances, rank grade, season info and a
 * single-player guide question list. Each nested object is written with writeParcelable and read
 * back using its own class's loader. The order base, account, rank_grade, season_info, guide list
 * must match in both methods.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserInfoBean implements Parcelable {
    public BaseBean base;
    public UserAccount account;
    public UserRankGrade rank_grade;
    public SeasonInfo season_info;
    public ArrayList<QuestionBean> single_player_guide;

    public UserInfoBean() {
    }

    public UserInfoBean(Parcel in) {
        base = in.readParcelable(BaseBean.class.getClassLoader());
        account = in.readParcelable(UserAccount.class.getClassLoader());
        rank_grade = in.readParcelable(UserRankGrade.class.getClassLoader());
        season_info = in.readParcelable(SeasonInfo.class.getClassLoader());
        // createTypedArrayList returns an ArrayList, matching the field type; a list written as
        // null reads back as null.
        single_player_guide = in.createTypedArrayList(QuestionBean.CREATOR);
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(base, flags);
        dest.writeParcelable(account, flags);
        dest.writeParcelable(rank_grade, flags);
        dest.writeParcelable(season_info, flags);
        dest.writeTypedList(single_player_guide);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
