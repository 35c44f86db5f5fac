/*
 * One ranked player entry: avatar, grade and icon, id, level, nick name, rank and season score,
 * carried through Android Parcels.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RankItem implements Parcelable {

    /**
     * Reads avatar, grade, grade_icon, id, level, nick_name, rank, season_score; id is fourth on
     * the wire although declared last, and writeToParcel must keep this exact order.
     */
    public RankItem(Parcel in) {
        avatar = in.readString();
        grade = in.readString();
        grade_icon = in.readString();
        id = in.readLong();
        level = in.readString();
        nick_name = in.readString();
        rank = in.readInt();
        season_score = in.readInt();
    }

    public static final Creator<RankItem> CREATOR = new Creator<RankItem>() {
        @Override
        public RankItem createFromParcel(Parcel in) {
            return new RankItem(in);
        }

        @Override
        public RankItem[] newArray(int size) {
            return new RankItem[size];
        }
    };

    public String avatar;

    public String grade;

    public String grade_icon;

    public String level;

    public String nick_name;

    public int rank;

    public int season_score;

    public long id;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirror of the Parcel constructor; changing one side without the other misreads every later
     * field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(avatar);
        parcel.writeString(grade);
        parcel.writeString(grade_icon);
        parcel.writeLong(id);
        parcel.writeString(level);
        parcel.writeString(nick_name);
        parcel.writeInt(rank);
        parcel.writeInt(season_score);
    }
}
