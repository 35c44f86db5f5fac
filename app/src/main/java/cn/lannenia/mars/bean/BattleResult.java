/*
 * Result submitted after a match-mode game: outcome, own score, match and room ids, correct count,
 * the questions played and the nested ranking result, carried through Android Parcels. The Parcel
 * constructor must read in writeToParcel's order, where roomId and triple_score come last even
 * though they are declared earlier.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description：匹配模式对局提交结果
 */
public class BattleResult implements Parcelable {

    /**
     * Empty constructor lets callers fill the public fields before submitting.
     */
    public BattleResult() {

    }

    public BattleResult(Parcel in) {
        result = in.readInt();
        mineScore = in.readInt();
        // The nested RankBattleResult is read with its own class loader so its CREATOR can be
        // found; it reads back null if null was written.
        rankResult = in.readParcelable(RankBattleResult.class.getClassLoader());
        matchId = in.readLong();
        correctCount = in.readInt();
        // Rebuilt with RankModeQuestion.CREATOR, matching writeTypedList in writeToParcel.
        questions = in.createTypedArrayList(RankModeQuestion.CREATOR);
        roomId = in.readString();
        triple_score = in.readInt();
    }

    public static final Creator<BattleResult> CREATOR = new Creator<BattleResult>() {
        @Override
        public BattleResult createFromParcel(Parcel in) {
            return new BattleResult(in);
        }

        @Override
        public BattleResult[] newArray(int size) {
            return new BattleResult[size];
        }
    };

    public int result;

    public String roomId;

    public int mineScore;

    public int triple_score;

    public RankBattleResult rankResult;

    public long matchId;

    public int correctCount;

    public List<RankModeQuestion> questions;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(result);
        parcel.writeInt(mineScore);
        parcel.writeParcelable(rankResult, i);
        parcel.writeLong(matchId);
        parcel.writeInt(correctCount);
        parcel.writeTypedList(questions);
        parcel.writeString(roomId);
        parcel.writeInt(triple_score);
    }
}
