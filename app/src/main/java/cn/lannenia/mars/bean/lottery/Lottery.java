/*
 * Parcelable model for one lottery entry that carries two time values, an id, an int withdraw
 * value and a status string between Android components.
 */
package cn.lannenia.mars.bean.lottery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 幸运抽奖实体
 */
public class Lottery implements Parcelable {

    public long count_time;
    public long expire_time;
    public long id;
    public int withdraw;
    /**
     * Starts as an empty string for entries built with the two-argument constructor; after
     * unparceling it holds whatever string was written.
     */
    public String status = "";


    public Lottery(long count_time, long expire_time) {
        this.count_time = count_time;
        this.expire_time = expire_time;
    }

    public static final Creator<Lottery> CREATOR = new Creator<Lottery>() {
        @Override
        public Lottery createFromParcel(Parcel in) {
            return new Lottery(in);
        }

        @Override
        public Lottery[] newArray(int size) {
            return new Lottery[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is count_time, expire_time, id, status, withdraw, and the Parcel
        // constructor reads in exactly this order, so reordering either side shifts every later
        // value.
        dest.writeLong(count_time);
        dest.writeLong(expire_time);
        dest.writeLong(id);
        dest.writeString(status);
        dest.writeInt(withdraw);
    }

    public Lottery(Parcel in) {
        count_time = in.readLong();
        expire_time = in.readLong();
        id = in.readLong();
        status = in.readString();
        withdraw = in.readInt();
    }
}
