/*
 * Holds the user-info JSON parsed by JsonUtils in requestWeChatUserInfo; only headimgurl, nickname
 * and sex are read afterwards.
 */
package cn.lannenia.mars.wxapi;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class WXUserInfo {
    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public List<String> privilege;
    public String unionid;
}
