/*
 * Carries a ranked-mode match result between Android components as a Parcelable: match id, wait
 * delay, both players' info, question list, room, account and props. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. A change on one side must be mirrored on
 * the other, or every later field is misread.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RankModeMatchInfo implements Parcelable {
    public long match_id;
    /**
     * The Parcel constructor overwrites this 5000 default with whatever value the sender wrote.
     */
    public long delay = 5000L;//匹配时间
    public MatchUserInfo match_user_info;//匹配成功信息（1v1 不为空）
    public MatchUserInfo own_info;//自己信息
    public List<RankModeQuestion> questions;
    public String room_id;
    public UserAccount account;
    public List<PropertyBean> prop;//道具信息

    public RankModeMatchInfo(Parcel in) {
        match_id = in.readLong();
        delay = in.readLong();
        // A null written by writeParcelable is read back here as null, so match_user_info stays
        // null when the sender had none.
        match_user_info = in.readParcelable(MatchUserInfo.class.getClassLoader());
        own_info = in.readParcelable(MatchUserInfo.class.getClassLoader());
        questions = in.createTypedArrayList(RankModeQuestion.CREATOR);
        room_id = in.readString();
        account = in.readParcelable(UserAccount.class.getClassLoader());
        prop = in.createTypedArrayList(PropertyBean.CREATOR);
    }

    public static final Creator<RankModeMatchInfo> CREATOR = new Creator<RankModeMatchInfo>() {
        @Override
        public RankModeMatchInfo createFromParcel(Parcel in) {
            return new RankModeMatchInfo(in);
        }

        @Override
        public RankModeMatchInfo[] newArray(int size) {
            return new RankModeMatchInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(match_id);
        dest.writeLong(delay);
        dest.writeParcelable(match_user_info, flags);
        dest.writeParcelable(own_info, flags);
        dest.writeTypedList(questions);
        dest.writeString(room_id);
        dest.writeParcelable(account, flags);
        dest.writeTypedList(prop);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
