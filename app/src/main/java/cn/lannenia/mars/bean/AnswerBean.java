/*
 * Holds one answer option of a question: its letter in seq and its display text in desc. It
 * travels across Android Parcels. The Parcel constructor reads desc then seq, the same order
 * writeToParcel writes them, so the two methods must change together.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description：答案Bean
 */
public class AnswerBean implements Parcelable {

    public AnswerBean(String desc, String seq) {
        this.desc = desc;
        this.seq = seq;
    }

    public AnswerBean(Parcel in) {
        desc = in.readString();
        seq = in.readString();
    }

    public static final Creator<AnswerBean> CREATOR = new Creator<AnswerBean>() {
        @Override
        public AnswerBean createFromParcel(Parcel in) {
            return new AnswerBean(in);
        }

        @Override
        public AnswerBean[] newArray(int size) {
            return new AnswerBean[size];
        }
    };

    /**
     * 选项字母
     */
    public String seq;
    /**
     * 选项描述(去除头部字母) [1],[2],[3]...用于显示
     */
    public String desc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(desc);
        parcel.writeString(seq);
    }
}
