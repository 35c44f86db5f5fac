/*
 * Config entry whose value is a single string. It is parsed from JSON through StringTypeAdapter,
 * can be passed in a Parcel, and is cached by the inherited cache method.
 */
package cn.lannenia.mars.bean.config;

import android.os.Parcel;
import android.os.Parcelable;

import app.json.StringTypeAdapter;

import com.google.gson.annotations.JsonAdapter;

public class ADBlackChannelBean extends BaseConfig implements Parcelable {

    /**
     * Gson reads and writes this field through the named adapter instead of its default string
     * handling.
     */
    @JsonAdapter(StringTypeAdapter.class)
    public String value;

    /**
     * Super reads the key first, then this reads the value string; the order must match
     * writeToParcel.
     */
    public ADBlackChannelBean(Parcel in) {
        super(in);
        value = in.readString();
    }

    public static final Creator<ADBlackChannelBean> CREATOR = new Creator<ADBlackChannelBean>() {
        @Override
        public ADBlackChannelBean createFromParcel(Parcel in) {
            return new ADBlackChannelBean(in);
        }

        @Override
        public ADBlackChannelBean[] newArray(int size) {
            return new ADBlackChannelBean[size];
        }
    };

    /**
     * Returning a String makes BaseConfig.cache store it with putString under key.
     */
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
