/*
 * Parcelable binding details for a user: uid, real name, id card, wx account and nick name, and
 * phone. Fields are parcelled as a long followed by five strings in declaration order. The two
 * check methods report whether a pair of fields is filled in.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserBindInfo implements Parcelable {
    public long uid;
    public String real_name = "";
    public String id_card = "";
    public String wx_account = "";
    public String wx_nick_name = "";
    public String phone = "";

    public UserBindInfo(Parcel in) {
        uid = in.readLong();
        real_name = in.readString();
        id_card = in.readString();
        wx_account = in.readString();
        wx_nick_name = in.readString();
        phone = in.readString();
    }

    public static final Creator<UserBindInfo> CREATOR = new Creator<UserBindInfo>() {
        @Override
        public UserBindInfo createFromParcel(Parcel in) {
            return new UserBindInfo(in);
        }

        @Override
        public UserBindInfo[] newArray(int size) {
            return new UserBindInfo[size];
        }
    };

    /**
     * True only when both real_name and id_card are non-empty. TextUtils.isEmpty counts null as
     * empty, so a null from readString gives false.
     */
    public boolean bindIDCard() {
        return !TextUtils.isEmpty(real_name) && !TextUtils.isEmpty(id_card);
    }

    /**
     * Same rule for the wx pair: wx_account set with an empty wx_nick_name returns false.
     */
    public boolean bindWx() {
        return !TextUtils.isEmpty(wx_account) && !TextUtils.isEmpty(wx_nick_name);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(real_name);
        dest.writeString(id_card);
        dest.writeString(wx_account);
        dest.writeString(wx_nick_name);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
