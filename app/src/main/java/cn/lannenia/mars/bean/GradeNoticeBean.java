/*
 * Text and icons for a grade-change notice: the grade icon, group and grade descriptions, the
 * prior rank, two gift icon/description pairs and a button label. It is carried through Android
 * Parcels. The eight-argument constructor delegates to the nine-argument one with rank set to an
 * empty string. writeToParcel and the Parcel constructor handle the nine strings in the same
 * order, with rank third.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GradeNoticeBean implements Parcelable {
    /**
     * 段位图标
     */
    public String gradeIcon;
    /**
     * 跨大段时的描述：${oldGrade} -> ${newGrade}
     */
    public String groupDesc;
    /**
     * 变化之前名次
     */
    public String rank;
    /**
     * 同大段内的描述，你的xxx已恢复/下降至xxx段位/晋升到xxx段位
     */
    public String gradeDesc;
    public String firstGiftIcon;
    public String firstGiftDesc;
    public String secondGiftIcon;
    public String secondGiftDesc;
    public String button;


    /**
     * Fills rank with "" so a bean built through this constructor never has a null rank.
     */
    public GradeNoticeBean(String gradeIcon, String groupDesc, String gradeDesc, String firstGiftIcon, String firstGiftDesc, String secondGiftIcon, String secondGiftDesc, String button) {
        this(gradeIcon, groupDesc, "", gradeDesc, firstGiftIcon, firstGiftDesc, secondGiftIcon, secondGiftDesc, button);
    }

    /**
     * Write order is gradeIcon, groupDesc, rank, gradeDesc, then the two gift pairs and the
     * button; the Parcel constructor reads in this same order, so any change here must be mirrored
     * there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(gradeIcon);
        parcel.writeString(groupDesc);
        parcel.writeString(rank);
        parcel.writeString(gradeDesc);
        parcel.writeString(firstGiftIcon);
        parcel.writeString(firstGiftDesc);
        parcel.writeString(secondGiftIcon);
        parcel.writeString(secondGiftDesc);
        parcel.writeString(button);
    }

    /**
     * Assigns every field directly, with no null checks or defaults.
     */
    public GradeNoticeBean(String gradeIcon, String groupDesc, String rank, String gradeDesc,
                           String firstGiftIcon, String firstGiftDesc, String secondGiftIcon,
                           String secondGiftDesc, String button) {
        this.gradeIcon = gradeIcon;
        this.groupDesc = groupDesc;
        this.rank = rank;
        this.gradeDesc = gradeDesc;
        this.firstGiftIcon = firstGiftIcon;
        this.firstGiftDesc = firstGiftDesc;
        this.secondGiftIcon = secondGiftIcon;
        this.secondGiftDesc = secondGiftDesc;
        this.button = button;
    }

    /**
     * Reads nine strings in writeToParcel's order; any string written as null reads back as null.
     */
    public GradeNoticeBean(Parcel in) {
        gradeIcon = in.readString();
        groupDesc = in.readString();
        rank = in.readString();
        gradeDesc = in.readString();
        firstGiftIcon = in.readString();
        firstGiftDesc = in.readString();
        secondGiftIcon = in.readString();
        secondGiftDesc = in.readString();
        button = in.readString();
    }

    public static final Creator<GradeNoticeBean> CREATOR = new Creator<GradeNoticeBean>() {
        @Override
        public GradeNoticeBean createFromParcel(Parcel in) {
            return new GradeNoticeBean(in);
        }

        @Override
        public GradeNoticeBean[] newArray(int size) {
            return new GradeNoticeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
