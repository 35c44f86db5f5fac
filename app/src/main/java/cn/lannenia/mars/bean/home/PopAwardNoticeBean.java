/*
 * Carries an award pop-up notice: status, title, description, grade and rank, plus a gold award
 * and a chip award, each with an icon. It can only be constructed from a Parcel, and the
 * constructor reads the fields in exactly the order writeToParcel writes them.
 */
package cn.lannenia.mars.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class PopAwardNoticeBean implements Parcelable {
    public int status;
    public String title;
    public String desc;
    public String grade_icon;
    public String grade;
    public int rank;
    public String type;


    // 金币
    public String gold_icon;
    /**
     * The gold amount is kept as a string, unlike the int gold_award in PopAward.
     */
    public String gold_award;

    // 道具
    public String chip_icon;
    public String chip_award;
    public int chip_size;
    public long chip_id;

    /**
     * Reads in alphabetical field order, chip_award through type, not in declaration order; for
     * example the first long read is chip_id, right after two strings.
     */
    public PopAwardNoticeBean(Parcel in) {
        chip_award = in.readString();
        chip_icon = in.readString();
        chip_id = in.readLong();
        chip_size = in.readInt();
        desc = in.readString();
        gold_award = in.readString();
        gold_icon = in.readString();
        grade = in.readString();
        grade_icon = in.readString();
        rank = in.readInt();
        status = in.readInt();
        title = in.readString();
        type = in.readString();
    }

    public static final Creator<PopAwardNoticeBean> CREATOR = new Creator<PopAwardNoticeBean>() {
        @Override
        public PopAwardNoticeBean createFromParcel(Parcel in) {
            return new PopAwardNoticeBean(in);
        }

        @Override
        public PopAwardNoticeBean[] newArray(int size) {
            return new PopAwardNoticeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chip_award);
        dest.writeString(chip_icon);
        dest.writeLong(chip_id);
        dest.writeInt(chip_size);
        dest.writeString(desc);
        dest.writeString(gold_award);
        dest.writeString(gold_icon);
        dest.writeString(grade);
        dest.writeString(grade_icon);
        dest.writeInt(rank);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeString(type);
    }
}
