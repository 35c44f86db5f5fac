/*
 * Three string fields, empty by default except bucket_type, which starts as IMAGE.
 */
package cn.lannenia.mars.ucloud;

import androidx.annotation.Keep;

@Keep
public class UploadFileSignReq {
    public String content_md5 = "";
    public String content_type = "";
    public String bucket_type = "IMAGE";
}
