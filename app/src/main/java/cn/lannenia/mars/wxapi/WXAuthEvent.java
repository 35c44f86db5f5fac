/*
 * Carries the outcome of a WeChat sign-in as a Parcelable value. WXEntryActivity fills its public
 * fields and posts it on the EventBus. The parcel constructor must read the six fields in the same
 * order and types that writeToParcel writes them. When no profile is available, sex stays -1 and
 * the avatar URL and name stay empty strings.
 */
package cn.lannenia.mars.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class WXAuthEvent implements Parcelable {
    public static final Creator<WXAuthEvent> CREATOR = new Creator<WXAuthEvent>() {
        @Override
        public WXAuthEvent createFromParcel(Parcel source) {
            return new WXAuthEvent(source);
        }

        @Override
        public WXAuthEvent[] newArray(int size) {
            return new WXAuthEvent[size];
        }
    };
    public String state;
    public String access_token;
    public String openid;
    /**
     * -1 means no profile data; postAuthEvent passes -1 on each fallback path in WXEntryActivity.
     */
    public int sex = -1;
    public String headimgurl = "";
    public String name = "";

    public WXAuthEvent() {

    }

    /**
     * Reads fields in the order writeToParcel writes them; reordering either side shifts every
     * later field and breaks unparceling.
     */
    public WXAuthEvent(Parcel in) {
        state = in.readString();
        access_token = in.readString();
        openid = in.readString();
        sex = in.readInt();
        headimgurl = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeString(access_token);
        dest.writeString(openid);
        dest.writeInt(sex);
        dest.writeString(headimgurl);
        dest.writeString(name);
    }
}
