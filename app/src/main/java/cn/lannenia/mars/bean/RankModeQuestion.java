/*
 * Extends the shared question data with ranked-mode extras (count, robot answer, score,
 * per-question time) and parcels them after the parent's fields. writeToParcel and the Parcel
 * constructor both call the superclass first. The parent's data therefore sits at the front of the
 * Parcel, and the subclass fields follow in the same order on both sides.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RankModeQuestion extends QuestionBean implements Parcelable {
    public int number;//题的数量（客户端提交题数 ）
    //RobotAnswerInfo 和题目分开  双人答题开始后会加入题目信息里面 （时长 答案）
    public RobotAnswerInfo robot_answer;//机器人信息
    public int score;
    public long time;//单题答题时间

    public static final Creator<RankModeQuestion> CREATOR = new Creator<RankModeQuestion>() {
        @Override
        public RankModeQuestion createFromParcel(Parcel p) {
            return new RankModeQuestion(p);
        }

        @Override
        public RankModeQuestion[] newArray(int size) {
            return new RankModeQuestion[size];
        }
    };

    public RankModeQuestion() {
    }

    public void writeToParcel(Parcel p, int flags) {
        super.writeToParcel(p, flags);
        p.writeInt(number);
        p.writeParcelable(robot_answer, flags);
        p.writeInt(score);
        p.writeLong(time);
    }

    public RankModeQuestion(Parcel p) {
        super(p);
        number = p.readInt();
        robot_answer = p.readParcelable(RobotAnswerInfo.class.getClassLoader());
        score = p.readInt();
        time = p.readLong();
    }
}
