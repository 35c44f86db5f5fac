/*
 * Creates the WeChat Open SDK API object for the app id from AppKeys, registers that id, and keeps
 * the object in wxApi.
 */
package app.quiz;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.AppKeys;

public class WxApiProvider {

    public IWXAPI wxApi;

    public IWXAPI initWxApi(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, AppKeys.getWechatAppId(), true);
        wxApi.registerApp(AppKeys.getWechatAppId());
        return wxApi;
    }
}
