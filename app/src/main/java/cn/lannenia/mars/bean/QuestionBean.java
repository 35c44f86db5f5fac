/*
 * One quiz question: id, type, title and content, up to four AnswerBean options, the correct
 * answer and its analysis, plus a media url and ringtone id. It is carried through Android
 * Parcels. writeToParcel and the Parcel constructor both use the order answer, analysis, url,
 * ringtone_id, id, title, content, type, options, which differs from the field declaration order.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 题目
 */
public class QuestionBean implements Parcelable {

    public long id;
    /**
     * 0:选择 [1,2,3,4]  1:选择 [1,2,3,4] 但不是当前passPager里面的,用于使用双倍卡更改答案;  2:判断题
     */
    public String type;
    /**
     * 选项，最多四个。
     * 如：["为什么", "多是", "永乐", "沉香"]
     */
    public List<AnswerBean> options;
    /**
     * 正确答案
     */
    public String answer;
    /**
     * 答案解析
     */
    public String analysis;

    /**
     * 最多80个字：简单记录一下题目
     */
    public String title;

    /**
     * 最多160个字：描述一下题目
     */
    public String content;

    /**
     * 音频 、视频的 url
     */
    public String url;

    /**
     * 音频id
     */
    public String ringtone_id;

    /**
     * Empty constructor leaves every field null or zero for callers or a deserializer to fill.
     */
    public QuestionBean() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(answer);
        parcel.writeString(analysis);
        parcel.writeString(url);
        parcel.writeString(ringtone_id);
        parcel.writeLong(id);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(type);
        // Options go last as a typed list and are rebuilt with AnswerBean.CREATOR; a null list is
        // written as a marker and reads back as null.
        parcel.writeTypedList(options);
    }

    public QuestionBean(Parcel in) {
        answer = in.readString();
        analysis = in.readString();
        url = in.readString();
        ringtone_id = in.readString();
        id = in.readLong();
        title = in.readString();
        content = in.readString();
        type = in.readString();
        options = in.createTypedArrayList(AnswerBean.CREATOR);
    }

    public static final Creator<QuestionBean> CREATOR = new Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel in) {
            return new QuestionBean(in);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
