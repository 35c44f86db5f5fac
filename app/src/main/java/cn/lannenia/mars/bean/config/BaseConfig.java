/*
 * Base for keyed config entries: subclasses override getValue, and cache writes that value into
 * KvStore under key, picking the store call by the value's runtime type. The Parcel layout starts
 * with key, which each subclass reads through super before its own fields.
 */
package cn.lannenia.mars.bean.config;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.KvStore;

public class BaseConfig implements Parcelable {

    public String key;

    public BaseConfig(Parcel in) {
        key = in.readString();
    }

    public static final Creator<BaseConfig> CREATOR = new Creator<BaseConfig>() {
        @Override
        public BaseConfig createFromParcel(Parcel in) {
            return new BaseConfig(in);
        }

        @Override
        public BaseConfig[] newArray(int size) {
            return new BaseConfig[size];
        }
    };

    /**
     * The base returns null, so a plain BaseConfig caches nothing.
     */
    public Object getValue() {
        return null;
    }

    public void cache() {
        Object value = getValue();
        // Null matches no branch, and any other type, such as Long or List, is skipped without
        // storing anything.
        if (value instanceof Boolean) {
            KvStore.putBoolean(key, (boolean) value);
        } else if (value instanceof Integer) {
            KvStore.putInt(key, (int) value);
        } else if (value instanceof String) {
            KvStore.putString(key, (String) value);
        } else if (value instanceof Parcelable) {
            KvStore.putParcelable(key, (Parcelable) value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
    }
}
