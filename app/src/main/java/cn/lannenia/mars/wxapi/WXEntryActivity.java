/*
 * Handles callbacks from the WeChat open SDK and, after a successful sign-in, exchanges the
 * returned code for an access token and open id. onCreate and onNewIntent hand intents to the SDK,
 * which calls back into onResp. requestAccessToken parses the token reply with parseAuthJson and
 * chains to requestWeChatUserInfo only when the auth state is "wx_user_info". It then posts a
 * WXAuthEvent on the default EventBus. Both requests are bound to the activity's DESTROY event,
 * and the result paths close the activity with finish().
 */
package cn.lannenia.mars.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.mars.R;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.AppKeys;
import app.core.business.model.AuthResult;
import app.json.JsonUtils;
import app.net.api.ApiClient;
import app.net.api.ResponseType;
import app.net.callback.EmptyCallback;
import app.net.exception.ApiException;
import f.b.c.toast.ToastUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent dereferences it, so it relies on onCreate having run first.
     */
    public IWXAPI mIWXAPI;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIWXAPI = WXAPIFactory.createWXAPI(this, AppKeys.getWechatAppId(), true);
        mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps getIntent() consistent with the intent the SDK is
        // handling now.
        setIntent(intent);
        mIWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // For auth responses, errCode -2 is treated as a user cancel and shows a cancel toast. Any
        // other non-zero code is a failure. 0 exchanges authResp.code for a token, carrying
        // authResp.state so later steps can choose the flow.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            int errCode = authResp.errCode;
            if (errCode == -2) {
                ToastUtils.show(this, "取消微信登录");
                finish();
            } else if (errCode != 0) {
                showLoginError();
                finish();
            } else {
                requestAccessToken(authResp.code, "authorization_code", authResp.state);
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            // Share responses and other response types need no follow-up, so the activity just
            // closes.
            finish();
        } else {
            finish();
        }

    }

    public final void showLoginError() {
        ToastUtils.show(this, getResources().getString(R.string.wx_login_fail));
    }

    /**
     * 获取微信token
     */
    public final void requestAccessToken(final String code, final String grant_type, final String state) {
        // Query parameters for the OAuth token endpoint: the one-time code plus the app id and
        // secret from AppKeys, with the caller's grant type.
        Map map = new HashMap();
        map.put("appid", AppKeys.getWechatAppId());
        map.put("secret", AppKeys.getWechatSecret());
        map.put("code", code);
        map.put("grant_type", grant_type);
        ApiClient apiClient = ApiClient.getInstance();
        // bindUntilEvent(DESTROY) ends the request stream when the activity is destroyed, so its
        // callbacks do not outlive the activity.
        apiClient.execute(apiClient
                        .get("https://api.weixin.qq.com/sns/oauth2/access_token?", map, new ResponseType(String.class))
                        .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY)),
                new EmptyCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        AuthResult authResult = parseAuthJson(o);
                        // A null result covers several cases: an empty reply, one that is not
                        // JSON, or one missing access_token or openid. All of them count as a
                        // failed login.
                        if (authResult == null) {
                            showLoginError();
                            finish();
                            return;
                        }
                        // Only the "wx_user_info" state fetches the profile, and finish() then
                        // happens in that request's callbacks. Other states post immediately with
                        // empty avatar and name and sex -1.
                        if (TextUtils.equals(state, "wx_user_info")) {
                            requestWeChatUserInfo(authResult.openId, authResult.accessToken, state);
                        } else {
                            postAuthEvent(authResult.openId, authResult.accessToken, "", "", -1, state);
                            finish();
                        }
                    }

                    @Override
                    public void onError(ApiException throwable) {
                        showLoginError();
                        finish();
                    }
                });
    }

    public final void requestWeChatUserInfo(final String openid, final String accessToken, final String state) {
        // The token and open id are placed directly in the URL, which is why the parameter map
        // passed below is empty.
        String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN", accessToken, openid);
        ApiClient apiClient = ApiClient.getInstance();
        apiClient.execute(apiClient
                        .get(url,
                                Collections.<String, Object>emptyMap(),
                                new ResponseType(String.class))
                        .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY)),
                new EmptyCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        WXUserInfo userInfo = JsonUtils.fromJson(s, WXUserInfo.class);
                        // A failed profile lookup does not fail the login. A null parse or a
                        // network error still posts the token and open id, just without profile
                        // data.
                        if (userInfo != null) {
                            postAuthEvent(openid, accessToken, userInfo.headimgurl, userInfo.nickname, userInfo.sex, state);
                        } else {
                            postAuthEvent(openid, accessToken, "", "", -1, state);
                        }
                        finish();
                    }

                    @Override
                    public void onError(ApiException throwable) {
                        postAuthEvent(openid, accessToken, "", "", -1, state);
                        finish();
                    }
                });
    }

    /**
     * The activity keeps no result itself. Subscribers of WXAuthEvent on the default EventBus are
     * the only receivers of the sign-in outcome.
     */
    public final void postAuthEvent(String openId, String accessToken, String headimgurl, String nickname, int sex, String state) {
        WXAuthEvent authEvent = new WXAuthEvent();
        authEvent.access_token = accessToken;
        authEvent.openid = openId;
        authEvent.headimgurl = headimgurl;
        authEvent.sex = sex;
        authEvent.name = nickname;
        authEvent.state = state;
        EventBus.getDefault().post(authEvent);
    }

    /**
     * 解析用户获取微信用户信息到的开放平台的accessToken和openId
     */
    public final AuthResult parseAuthJson(String json) {
        // Returns an AuthResult only when both access_token and openid are non-empty. optString
        // gives "" for a missing key, so a reply like {"errcode":1} yields null. Malformed JSON is
        // caught and also yields null.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String accessToken = jsonObject.optString("access_token");
                String openId = jsonObject.optString("openid");
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
                    return new AuthResult(accessToken, openId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
