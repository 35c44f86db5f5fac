/*
 * Config entry whose value is a QuestionList; it is parcelled as the inherited key followed by the
 * nested list.
 */
package cn.lannenia.mars.bean.config;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareQuestionBean extends BaseConfig implements Parcelable {
    public ShareQuestionBean(Parcel in) {
        super(in);
        value = in.readParcelable(QuestionList.class.getClassLoader());
    }

    /**
     * Returns the QuestionList, which is Parcelable, so cache stores it with putParcelable; a null
     * value is not stored.
     */
    @Override
    public Object getValue() {
        return value;
    }

    public static final Creator<ShareQuestionBean> CREATOR = new Creator<ShareQuestionBean>() {
        @Override
        public ShareQuestionBean createFromParcel(Parcel in) {
            return new ShareQuestionBean(in);
        }

        @Override
        public ShareQuestionBean[] newArray(int size) {
            return new ShareQuestionBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(value, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared after the methods; its position does not matter, and the Parcel constructor assigns
     * it.
     */
    public QuestionList value;
}
