/*
 * One item shown on the lucky-draw wheel, with id, name, icon, count and wheel position, carried
 * through Android Parcels in the order id, name, icon, number, index.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LuckyDrawItem implements Parcelable {

    public LuckyDrawItem(Parcel in) {
        id = in.readLong();
        name = in.readString();
        icon = in.readString();
        number = in.readInt();
        index = in.readInt();
    }

    /**
     * Builds a two-line label: the name, then X and the count. For example, name "Gold" with
     * number 50 gives "Gold\nX50", and a null name prints as "null".
     */
    public String getDesc() {
        return name + "\n" + "X" + number;
    }

    public static final Creator<LuckyDrawItem> CREATOR = new Creator<LuckyDrawItem>() {
        @Override
        public LuckyDrawItem createFromParcel(Parcel in) {
            return new LuckyDrawItem(in);
        }

        @Override
        public LuckyDrawItem[] newArray(int size) {
            return new LuckyDrawItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeString(icon);
        parcel.writeInt(number);
        parcel.writeInt(index);
    }

    public long id;

    public String name;

    public String icon;

    public int number;

    /**
     * 转盘中心位置的下标，从1开始，界面布局中顺时针排列
     */
    public int index;
}
