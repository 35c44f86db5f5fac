/*
 * Holds three strings (url, schema, desc) for an activity entry and flattens them into a Parcel so
 * it can travel as the value of ActivityConfig.
 */
package cn.lannenia.mars.bean.config;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityBean implements Parcelable {
    public String url = "";
    public String schema = "";
    public String desc = "";

    /**
     * Reads url, schema, desc in that order; the empty-string defaults are replaced, and a null
     * written by writeToParcel comes back as null.
     */
    public ActivityBean(Parcel in) {
        url = in.readString();
        schema = in.readString();
        desc = in.readString();
    }

    public static final Creator<ActivityBean> CREATOR = new Creator<ActivityBean>() {
        @Override
        public ActivityBean createFromParcel(Parcel in) {
            return new ActivityBean(in);
        }

        @Override
        public ActivityBean[] newArray(int size) {
            return new ActivityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(schema);
        dest.writeString(desc);
    }
}
