/*
 * Parcelable login result: acctk, phone and wx binding flags, login type and the nested user
 * profile. The Parcel order is acctk, bind_phone, bind_wx, login_type, user_info, which differs
 * from the declaration order. Both directions must follow it.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    public String acctk = "";
    public boolean bind_phone;
    public String login_type = "";
    public boolean bind_wx;
    public UserInfoBean user_info;

    public UserInfo() {
    }

    public UserInfo(Parcel in) {
        acctk = in.readString();
        // Each boolean travels as one byte: writeToParcel stores 1 or 0, and any non-zero byte
        // reads back as true.
        bind_phone = in.readByte() != 0;
        bind_wx = in.readByte() != 0;
        login_type = in.readString();
        user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(acctk);
        dest.writeByte((byte) (bind_phone ? 1 : 0));
        dest.writeByte((byte) (bind_wx ? 1 : 0));
        dest.writeString(login_type);
        dest.writeParcelable(user_info, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
