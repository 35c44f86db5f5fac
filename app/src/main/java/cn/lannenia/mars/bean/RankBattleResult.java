/*
 * Ranking outcome after a match-mode game, carried through Android Parcels. It holds gold, grade
 * and icon, the group and rise descriptions, old and new RankItem ranks, the top rank list, score
 * changes, a season pk fee flag and tags. The Parcel constructor reads exactly in writeToParcel's
 * order, with season_pk_free after triple_score and tags last.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description：匹配模式对局结束后的排位
 */
public class RankBattleResult implements Parcelable {

    public RankBattleResult(Parcel in) {
        gold = in.readInt();
        grade = in.readString();
        grade_icon = in.readString();
        group_desc = in.readString();
        // Both RankItem fields use readParcelable with RankItem's class loader, matching
        // writeParcelable; each reads back null when null was written.
        new_rank = in.readParcelable(RankItem.class.getClassLoader());
        old_rank = in.readParcelable(RankItem.class.getClassLoader());
        // rank_list is rebuilt through RankItem.CREATOR; a list written as null stays null.
        rank_list = in.createTypedArrayList(RankItem.CREATOR);
        rise_desc = in.readString();
        score = in.readInt();
        triple_score = in.readInt();
        season_pk_free = in.readInt();
        // tags is read with createStringArrayList to match writeStringList; a null list stays
        // null.
        tags = in.createStringArrayList();
    }

    public static final Creator<RankBattleResult> CREATOR = new Creator<RankBattleResult>() {
        @Override
        public RankBattleResult createFromParcel(Parcel in) {
            return new RankBattleResult(in);
        }

        @Override
        public RankBattleResult[] newArray(int size) {
            return new RankBattleResult[size];
        }
    };

    public int gold;

    public String grade;
    /**
     * 花钱免赛季pk
     */
    public int season_pk_free;
    /**
     * 段位 Icon
     */
    public String grade_icon;
    /**
     * null 为同大段
     * 三连胜描述：👍恭喜您获得人脉通行证高级成员资格，赛季分数*x3
     * 新增 标签用于显示连胜信息 打乱item中顺序 组装展示
     */
    public String group_desc;
    /**
     * 跨大段的新排名（普通积分没有排名，传0）
     */
    public RankItem new_rank;
    /**
     * 跨大段的旧排名（普通积分没有排名，传0）
     */
    public RankItem old_rank;
    /**
     * 跨大段的排名列表（前两名）
     */
    public List<RankItem> rank_list;
    /**
     * 晋级描述：你的能力已超越中级，晋升到中级青铜段位（new_grade:原来的排名）
     * 降级晋升描述：👍你的能力已进入中级（new_grade:恢复的排名）
     * 晋升描述： 👍晋升到中级白银段位
     * 降级描述：很遗憾，您的能力现在已降至中级
     */
    public String rise_desc;
    /**
     * 加减分描述：分数+xx/ 分数-xx
     */
    public int score;

    public int triple_score;

    public List<String> tags;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(gold);
        parcel.writeString(grade);
        parcel.writeString(grade_icon);
        parcel.writeString(group_desc);
        parcel.writeParcelable(new_rank, i);
        parcel.writeParcelable(old_rank, i);
        parcel.writeTypedList(rank_list);
        parcel.writeString(rise_desc);
        parcel.writeInt(score);
        parcel.writeInt(triple_score);
        parcel.writeInt(season_pk_free);
        parcel.writeStringList(tags);

    }

    /**
     * Returns true for any value other than 1, so 0 and unexpected values both count as free. For
     * example, season_pk_free 1 gives false and 0 gives true.
     */
    public boolean pkFree(){
        return season_pk_free!=1;
    }
    @Override
    public int describeContents() {
        return 0;
    }


}
