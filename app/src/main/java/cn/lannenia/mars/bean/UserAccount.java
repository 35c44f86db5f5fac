/*
 * Parcelable pair of gold and money balances, written and read as two longs in that order.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc: {@link cn.lannenia.mars.bean.UserInfo}
 */
public class UserAccount implements Parcelable {
    //金币
    public long gold;
    //余额
    public long money;

    /**
     * Lets instances be built without a Parcel; both balances start at zero.
     */
    public UserAccount() {
    }

    /**
     * Reading money before gold would swap the balances silently, since both are longs.
     */
    public UserAccount(Parcel in) {
        gold = in.readLong();
        money = in.readLong();
    }

    public static final Creator<UserAccount> CREATOR = new Creator<UserAccount>() {
        @Override
        public UserAccount createFromParcel(Parcel in) {
            return new UserAccount(in);
        }

        @Override
        public UserAccount[] newArray(int size) {
            return new UserAccount[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(gold);
        dest.writeLong(money);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
