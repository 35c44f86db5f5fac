/*
 * Groups signing data for two upload targets, FILE and IMAGE, each held as a FileSign; only
 * FileSign is Parcelable, the outer class is not.
 */
package cn.lannenia.mars.ucloud;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UploadFileSign {
    public static final String FILE_SIGN = "upload_file_sign";
    public static final String IMAGE_SIGN = "upload_image_sign";

    public FileSign FILE;
    public FileSign IMAGE;

    /**
     * Signature, key, upload URL and expiry time for one target. The Parcel constructor reads the
     * four fields in the order writeToParcel writes them, so the two must always change together.
     */
    public static class FileSign implements Parcelable {
        public String signature;
        public String key;
        public String uploadUrl;
        public int expireTime;

        public FileSign(Parcel in) {
            signature = in.readString();
            key = in.readString();
            uploadUrl = in.readString();
            expireTime = in.readInt();
        }

        public static final Creator<FileSign> CREATOR = new Creator<FileSign>() {
            @Override
            public FileSign createFromParcel(Parcel in) {
                return new FileSign(in);
            }

            @Override
            public FileSign[] newArray(int size) {
                return new FileSign[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(signature);
            dest.writeString(key);
            dest.writeString(uploadUrl);
            dest.writeInt(expireTime);
        }
    }
}
