/*
 * A prop item with a description, icon, int id, name and count, passed through Android Parcels in
 * the order desc, icon, id, name, number.
 */
package cn.lannenia.mars.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 道具
 */
public class PropertyBean implements Parcelable {

    /**
     * Copy constructor: copies the five fields one by one and shares the same String objects; a
     * null source throws NullPointerException.
     */
    public PropertyBean(PropertyBean bean) {
        this.desc = bean.desc;
        this.icon = bean.icon;
        this.id = bean.id;
        this.name = bean.name;
        this.number = bean.number;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(desc);
        parcel.writeString(icon);
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeInt(number);
    }

    /**
     * Reads in writeToParcel's order; id is an int here, unlike the long ids used by the other
     * beans.
     */
    public PropertyBean(Parcel in) {
        desc = in.readString();
        icon = in.readString();
        id = in.readInt();
        name = in.readString();
        number = in.readInt();
    }

    public static final Creator<PropertyBean> CREATOR = new Creator<PropertyBean>() {
        @Override
        public PropertyBean createFromParcel(Parcel in) {
            return new PropertyBean(in);
        }

        @Override
        public PropertyBean[] newArray(int size) {
            return new PropertyBean[size];
        }
    };

    public String desc;
    public String icon;

    public int id;

    public String name;

    /**
     * 道具数量
     */
    public int number;

    @Override
    public int describeContents() {
        return 0;
    }
}
