/*
 * Parcelable result of one draw: two int values and a long id, read back by the Parcel constructor
 * that LotteryInfoBean reaches through CREATOR.
 */
package cn.lannenia.mars.bean.lottery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 抽奖的结果
 */
public class LotteryResult implements Parcelable {

    public int result;
    public int type;
    public long id;

    public LotteryResult(Parcel in) {
        result = in.readInt();
        type = in.readInt();
        id = in.readLong();
    }

    public static final Creator<LotteryResult> CREATOR = new Creator<LotteryResult>() {
        @Override
        public LotteryResult createFromParcel(Parcel in) {
            return new LotteryResult(in);
        }

        @Override
        public LotteryResult[] newArray(int size) {
            return new LotteryResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order result, type, id must match the constructor's reads, and the int and
        // long widths must also agree.
        dest.writeInt(result);
        dest.writeInt(type);
        dest.writeLong(id);
    }
}
