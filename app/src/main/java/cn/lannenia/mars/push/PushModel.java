/*
 * Carries six strings and one int through a Parcel so the object can travel inside an Intent or
 * Bundle. The Parcel constructor reads the fields in exactly the order writeToParcel writes them:
 * e, t, d, i, s, u, then a.
 */
package cn.lannenia.mars.push;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class PushModel implements Parcelable {
    public String e;
    public String t;
    public String d;
    public String i;
    public String s;
    public String u;
    public int a;

    public PushModel(Parcel in) {
        e = in.readString();
        t = in.readString();
        d = in.readString();
        i = in.readString();
        s = in.readString();
        u = in.readString();
        a = in.readInt();
    }

    /**
     * The platform calls createFromParcel to rebuild an instance from a Parcel and newArray to
     * make typed arrays.
     */
    public static final Creator<PushModel> CREATOR = new Creator<PushModel>() {
        @Override
        public PushModel createFromParcel(Parcel in) {
            return new PushModel(in);
        }

        @Override
        public PushModel[] newArray(int size) {
            return new PushModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to the field order here must be made in the Parcel constructor too, or every
     * field after the change is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(e);
        dest.writeString(t);
        dest.writeString(d);
        dest.writeString(i);
        dest.writeString(s);
        dest.writeString(u);
        dest.writeInt(a);
    }
}
