/*
 * Offline reward data: the reward amount, a time value and the remaining time, passed through
 * Android Parcels.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OfflineBean implements Parcelable {

    public int reward;
    public long remaining_time;
    public long time;

    /**
     * Reads reward, time, remaining_time; this is the writeToParcel order, not the field
     * declaration order, so time comes before remaining_time.
     */
    public OfflineBean(Parcel in) {
        reward = in.readInt();
        time = in.readLong();
        remaining_time = in.readLong();
    }

    public static final Creator<OfflineBean> CREATOR = new Creator<OfflineBean>() {
        @Override
        public OfflineBean createFromParcel(Parcel in) {
            return new OfflineBean(in);
        }

        @Override
        public OfflineBean[] newArray(int size) {
            return new OfflineBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(reward);
        parcel.writeLong(time);
        parcel.writeLong(remaining_time);
    }
}
