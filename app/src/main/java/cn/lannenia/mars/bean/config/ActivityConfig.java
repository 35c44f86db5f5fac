/*
 * Config entry whose value is an ActivityBean; the Parcel form is the inherited key followed by
 * the nested bean.
 */
package cn.lannenia.mars.bean.config;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityConfig extends BaseConfig implements Parcelable {
    public ActivityBean value;

    public ActivityConfig(Parcel in) {
        super(in);
        // Passing ActivityBean's class loader lets readParcelable resolve the class name that
        // writeParcelable recorded.
        value = in.readParcelable(ActivityBean.class.getClassLoader());
    }

    public static final Creator<ActivityConfig> CREATOR = new Creator<ActivityConfig>() {
        @Override
        public ActivityConfig createFromParcel(Parcel in) {
            return new ActivityConfig(in);
        }

        @Override
        public ActivityConfig[] newArray(int size) {
            return new ActivityConfig[size];
        }
    };

    /**
     * Since ActivityBean is Parcelable, BaseConfig.cache hands it to putParcelable.
     */
    @Override
    public ActivityBean getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(value, flags);
    }
}
