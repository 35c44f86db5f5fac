/*
 * Holds the HTTP status text and error body of an upload response; toString joins both into one
 * line and leaves the body part empty when body is null.
 */
package cn.lannenia.mars.ucloud;

import androidx.annotation.Keep;

@Keep
public class UploadFileResultFromUcloud {
    public String httpCode = "";
    public ErrorBody body;

    public UploadFileResultFromUcloud() {
        body = new ErrorBody();
    }

    @Override
    public String toString() {
        String content = "";
        if (body != null) {
            content = "RetCode " + body.retCode + "ErrMsg " + body.errMsg;
        }
        return "httpCode :" + httpCode + ", ErrorBody: " + content;
    }

    public static class ErrorBody {
        public String retCode;
        public String errMsg;
    }

}
