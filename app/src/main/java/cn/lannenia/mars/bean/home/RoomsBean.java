/*
 * Describes a room with its description, cost, id, image, online count, display strings, scheme,
 * and open and close times, and flattens all of it into a Parcel. The no-argument constructor
 * builds an instance without a Parcel, while the Parcel constructor restores it field by field in
 * writeToParcel order.
 */
package cn.lannenia.mars.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomsBean implements Parcelable {
    public String desc = "";
    public int free;
    public int gold_cost;
    public long id;
    public String image = "";
    public long online_count;

    public String title = "";
    public String background = "";
    public String banner = "";
    public String scheme = "";

    // 时间相关
    public TimeBean open_time;
    public TimeBean close_time;



    public RoomsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeInt(free);
        dest.writeInt(gold_cost);
        dest.writeLong(id);
        dest.writeString(image);
        dest.writeLong(online_count);

        // writeParcelable records the class name or a null marker, so an unset open or close time
        // comes back as null.
        dest.writeParcelable(open_time, flags);
        dest.writeParcelable(close_time, flags);

        dest.writeString(title);
        dest.writeString(background);
        dest.writeString(banner);
        dest.writeString(scheme);

    }

    public RoomsBean(Parcel in) {
        desc = in.readString();
        free = in.readInt();
        gold_cost = in.readInt();
        id = in.readLong();
        image = in.readString();
        online_count = in.readLong();
        // TimeBean's class loader lets readParcelable find the class written before each time
        // value.
        open_time = in.readParcelable(TimeBean.class.getClassLoader());
        close_time = in.readParcelable(TimeBean.class.getClassLoader());
        title = in.readString();
        background = in.readString();
        banner = in.readString();
        scheme = in.readString();
    }

    public static final Creator<RoomsBean> CREATOR = new Creator<RoomsBean>() {
        @Override
        public RoomsBean createFromParcel(Parcel in) {
            return new RoomsBean(in);
        }

        @Override
        public RoomsBean[] newArray(int size) {
            return new RoomsBean[size];
        }
    };
}
