/*
 * Parcelable pair of an image string and a name describing one lottery condition, which can be
 * built empty, from both values, or from a Parcel.
 */
package cn.lannenia.mars.bean.lottery;

import android.os.Parcel;
import android.os.Parcelable;

public class LotteryConditionBean implements Parcelable {

    public LotteryConditionBean() {
    }

    public String image;
    public String name;

    public LotteryConditionBean(Parcel in) {
        image = in.readString();
        name = in.readString();
    }

    public static final Creator<LotteryConditionBean> CREATOR = new Creator<LotteryConditionBean>() {
        @Override
        public LotteryConditionBean createFromParcel(Parcel in) {
            return new LotteryConditionBean(in);
        }

        @Override
        public LotteryConditionBean[] newArray(int size) {
            return new LotteryConditionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Image is written before name to match the reads in the Parcel constructor; swapping one
        // side would swap the two fields on arrival.
        dest.writeString(image);
        dest.writeString(name);
    }

    public LotteryConditionBean(String image, String name) {
        this.image = image;
        this.name = name;
    }
}
