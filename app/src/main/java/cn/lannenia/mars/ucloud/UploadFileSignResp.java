/*
 * Five plain string fields with no defaults, so any value that is never set stays null.
 */
package cn.lannenia.mars.ucloud;

import androidx.annotation.Keep;

@Keep
public class UploadFileSignResp {
    public String authorization;
    public String date;
    public String bucket;
    public String host_url;
    public String client_url;
}
