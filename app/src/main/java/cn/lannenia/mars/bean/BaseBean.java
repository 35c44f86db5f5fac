/*
 * Holds a user's profile (alias, avatar, nick name, open_uid, phone, uid) and several status
 * flags, and moves them through Android Parcels. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them: five strings, the long uid, then four ints. Reordering or
 * adding a field on one side only would shift every later read.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseBean implements Parcelable {

    public BaseBean(Parcel in) {
        alias = in.readString();
        avatar = in.readString();
        nick_name = in.readString();
        open_uid = in.readString();
        phone = in.readString();
        uid = in.readLong();
        single_guide_status = in.readInt();
        cancel_apply_status = in.readInt();
        season_guide_status = in.readInt();
        season_pk_free = in.readInt();
    }

    public static final Creator<BaseBean> CREATOR = new Creator<BaseBean>() {
        @Override
        public BaseBean createFromParcel(Parcel in) {
            return new BaseBean(in);
        }

        @Override
        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };

    /**
     * String fields start as empty strings rather than null; the Parcel constructor replaces them
     * with whatever was written, which may be null.
     */
    public String alias = "";
    /**
     * 花钱免赛季pk  免费0    收费1
     */
    public int season_pk_free;
    public String avatar = "";
    public int single_guide_status;
    public String nick_name = "";
    public String open_uid = "";
    public String phone = "";
    public int cancel_apply_status;
    public long uid;
    public int season_guide_status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(alias);
        parcel.writeString(avatar);
        parcel.writeString(nick_name);
        parcel.writeString(open_uid);
        parcel.writeString(phone);
        parcel.writeLong(uid);
        parcel.writeInt(single_guide_status);
        parcel.writeInt(cancel_apply_status);
        parcel.writeInt(season_guide_status);
        parcel.writeInt(season_pk_free);
    }

}
