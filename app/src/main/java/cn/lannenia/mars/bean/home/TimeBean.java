/*
 * Holds a time of day as hour and minute and passes it in a Parcel for RoomsBean's open and close
 * times; no range is checked, so values like 25 or -1 pass through unchanged.
 */
package cn.lannenia.mars.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeBean implements Parcelable {
    // 小时
    public int hour;
    // 分钟
    public int minute;

    /**
     * Reads hour then minute, matching writeToParcel; swapping either side would swap the two
     * values.
     */
    public TimeBean(Parcel in) {
        hour = in.readInt();
        minute = in.readInt();
    }

    public static final Creator<TimeBean> CREATOR = new Creator<TimeBean>() {
        @Override
        public TimeBean createFromParcel(Parcel in) {
            return new TimeBean(in);
        }

        @Override
        public TimeBean[] newArray(int size) {
            return new TimeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hour);
        dest.writeInt(minute);
    }
}
