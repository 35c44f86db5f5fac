/*
 * A player shown during matching: avatar, grade and grade icon, nick name, uid and a matching
 * stage, carried through Android Parcels.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchUserInfo implements Parcelable {

    /**
     * Reads avatar, grade, grade_icon, nick_name, stage, uid, the order writeToParcel uses;
     * nick_name is fourth on the wire even though it is declared after stage.
     */
    public MatchUserInfo(Parcel in) {
        avatar = in.readString();
        grade = in.readString();
        grade_icon = in.readString();
        nick_name = in.readString();
        stage = in.readInt();
        uid = in.readLong();
    }

    public static final Creator<MatchUserInfo> CREATOR = new Creator<MatchUserInfo>() {
        @Override
        public MatchUserInfo createFromParcel(Parcel in) {
            return new MatchUserInfo(in);
        }

        @Override
        public MatchUserInfo[] newArray(int size) {
            return new MatchUserInfo[size];
        }
    };

    public String avatar;

    public String grade;

    public String grade_icon;

    /**
     * 1 匹配阶段 （还没收到匹配的结果） 2 匹配到了 （匹配阶段结束，收到匹配的结果）
     */
    public int stage;

    public String nick_name;

    public long uid;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added must be written here and read at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(avatar);
        parcel.writeString(grade);
        parcel.writeString(grade_icon);
        parcel.writeString(nick_name);
        parcel.writeInt(stage);
        parcel.writeLong(uid);
    }

}
