/*
 * Parcelable rank grade holding an image reference and a name, parcelled as two strings in that
 * order.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRankGrade implements Parcelable {
    public String rank_image;
    public String rank_name;

    /**
     * Sets both strings to empty. An unparcelled instance instead takes whatever strings were
     * written, null included.
     */
    public UserRankGrade() {
        rank_image = "";
        rank_name = "";
    }

    /**
     * Reads image, then name, the same order writeToParcel writes them.
     */
    public UserRankGrade(Parcel in) {
        rank_image = in.readString();
        rank_name = in.readString();
    }

    public static final Creator<UserRankGrade> CREATOR = new Creator<UserRankGrade>() {
        @Override
        public UserRankGrade createFromParcel(Parcel in) {
            return new UserRankGrade(in);
        }

        @Override
        public UserRankGrade[] newArray(int size) {
            return new UserRankGrade[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rank_image);
        dest.writeString(rank_name);
    }
}
