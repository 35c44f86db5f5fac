/*
 * One lucky-draw entry: id, type, gold cost, its condition and reward item lists, and whether the
 * user has enough coin, carried through Android Parcels. The wire order is id, type, spend_gold,
 * the two typed lists, then enoughCoin as a byte, and both sides must keep it.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LuckyDrawData implements Parcelable {
    public long id;
    public int spend_gold;
    /**
     * "TIME": 连续登录 "GOLD": 金币 "USERINFO": 用户资料 "PRIVILIEGE": 特权 "EVENT": 活动
     */
    public String type;

    public List<LuckyDrawItem> conditions;

    public List<LuckyDrawItem> rewards;

    public boolean enoughCoin;

    /**
     * No-arg constructor leaves both lists null and enoughCoin false until they are filled.
     */
    public LuckyDrawData() {
    }

    public LuckyDrawData(Parcel in) {
        id = in.readLong();
        type = in.readString();
        spend_gold = in.readInt();
        conditions = in.createTypedArrayList(LuckyDrawItem.CREATOR);
        rewards = in.createTypedArrayList(LuckyDrawItem.CREATOR);
        // The boolean is stored as a byte: true writes 1 and false writes 0, and any non-zero byte
        // reads back as true.
        enoughCoin = in.readByte() != 0;
    }

    public static final Creator<LuckyDrawData> CREATOR = new Creator<LuckyDrawData>() {
        @Override
        public LuckyDrawData createFromParcel(Parcel in) {
            return new LuckyDrawData(in);
        }

        @Override
        public LuckyDrawData[] newArray(int size) {
            return new LuckyDrawData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(type);
        parcel.writeInt(spend_gold);
        parcel.writeTypedList(conditions);
        parcel.writeTypedList(rewards);
        parcel.writeByte((byte) (enoughCoin ? 1 : 0));
    }
}
