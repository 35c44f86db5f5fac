/*
 * Holds a question-linked red bag award and a button flag, parcelled as two longs and then an int.
 * Either constructor fills all three fields. The Parcel one must read in the order writeToParcel
 * writes: question_id, red_award, red_button.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedBagBean implements Parcelable {
    public long question_id;
    public long red_award;
    public int red_button; //是否展示按钮 0 不需要 1 需要

    public RedBagBean(long question_id, long red_award, int red_button) {
        this.question_id = question_id;
        this.red_award = red_award;
        this.red_button = red_button;
    }


    public static final Creator<RedBagBean> CREATOR = new Creator<RedBagBean>() {
        @Override
        public RedBagBean createFromParcel(Parcel p) {
            return new RedBagBean(p);
        }

        @Override
        public RedBagBean[] newArray(int size) {
            return new RedBagBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeLong(question_id);
        p.writeLong(red_award);
        p.writeInt(red_button);
    }

    /**
     * Swapping the two long reads would silently exchange question_id and red_award, since both
     * are longs.
     */
    public RedBagBean(Parcel p) {
        question_id = p.readLong();
        red_award = p.readLong();
        red_button = p.readInt();
    }
}
