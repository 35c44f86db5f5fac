/*
 * Parcelable robot answer for a question: result code, answer text and time.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RobotAnswerInfo implements Parcelable {
    public int result;
    public String answer;
    public long time;

    /**
     * Reads answer before result even though result is declared first. This matches writeToParcel,
     * and both methods must keep the same order.
     */
    public RobotAnswerInfo(Parcel in) {
        answer = in.readString();
        result = in.readInt();
        time = in.readLong();
    }

    public static final Creator<RobotAnswerInfo> CREATOR = new Creator<RobotAnswerInfo>() {
        @Override
        public RobotAnswerInfo createFromParcel(Parcel in) {
            return new RobotAnswerInfo(in);
        }

        @Override
        public RobotAnswerInfo[] newArray(int size) {
            return new RobotAnswerInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answer);
        dest.writeInt(result);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
