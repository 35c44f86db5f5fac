/*
 * Holds a list of QuestionBean items plus a share url and description, parcelled as the value of
 * ShareQuestionBean.
 */
package cn.lannenia.mars.bean.config;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.mars.bean.QuestionBean;

import java.util.List;

public class QuestionList implements Parcelable {
    public List<QuestionBean> question_list;
    public String share_url = "";
    public String desc = "";


    public QuestionList(Parcel in) {
        // createTypedArrayList rebuilds each item with QuestionBean.CREATOR; a list written as
        // null is read back as null, not as an empty list.
        question_list = in.createTypedArrayList(QuestionBean.CREATOR);
        share_url = in.readString();
        desc = in.readString();
    }

    public static final Creator<QuestionList> CREATOR = new Creator<QuestionList>() {
        @Override
        public QuestionList createFromParcel(Parcel in) {
            return new QuestionList(in);
        }

        @Override
        public QuestionList[] newArray(int size) {
            return new QuestionList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(question_list);
        dest.writeString(share_url);
        dest.writeString(desc);
    }
}
