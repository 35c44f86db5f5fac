/*
 * Parcelable season standing: grade with icon, rank, tips, title and an optional guide notice.
 * Reading and writing share the order grade, grade_icon, rank, tips, title, guide. That order
 * differs from the field declarations, so use the two methods as the reference when adding a
 * field.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.mars.bean.home.PopAwardNoticeBean;

public class SeasonInfo implements Parcelable {
    public String grade;
    public String grade_icon;
    public int rank;
    public String tips;
    public PopAwardNoticeBean guide;
    public String title;

    public SeasonInfo(Parcel in) {
        grade = in.readString();
        grade_icon = in.readString();
        rank = in.readInt();
        tips = in.readString();
        title = in.readString();
        // guide is read last because writeToParcel writes it last; a null guide is written and
        // read back as null.
        guide = in.readParcelable(PopAwardNoticeBean.class.getClassLoader());
    }

    public static final Creator<SeasonInfo> CREATOR = new Creator<SeasonInfo>() {
        @Override
        public SeasonInfo createFromParcel(Parcel in) {
            return new SeasonInfo(in);
        }

        @Override
        public SeasonInfo[] newArray(int size) {
            return new SeasonInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grade);
        dest.writeString(grade_icon);
        dest.writeInt(rank);
        dest.writeString(tips);
        dest.writeString(title);
        dest.writeParcelable(guide, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
