// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: an API that reports WeChat installed and
// answers each request as WeChat would, by starting the app's <package>.wxapi.WXEntryActivity with the
// answer in its intent; handleIntent there hands it over: a SendAuth.Resp with errCode 0 and a fresh code
// (and the request's state) for a sign-in, a successful SendMessageToWX.Resp for a share.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public final class WXAPIFactory {

    private static final String EXTRA_AUTH_CODE = "_wxapi_standin_auth_code";
    private static final String EXTRA_STATE = "_wxapi_standin_state";
    private static final String EXTRA_SHARE = "_wxapi_standin_share";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                String pkg = context.getPackageName();
                Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
                if (req instanceof SendAuth.Req) {
                    intent.putExtra(EXTRA_AUTH_CODE, UUID.randomUUID().toString().replace("-", ""))
                            .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                } else if (req instanceof SendMessageToWX.Req) {
                    intent.putExtra(EXTRA_SHARE, true);
                } else {
                    return false;
                }
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp;
                if (intent.hasExtra(EXTRA_AUTH_CODE)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                } else if (intent.hasExtra(EXTRA_SHARE)) {
                    resp = new SendMessageToWX.Resp();
                } else {
                    return false;
                }
                resp.errCode = 0;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
