/*
 * Entry screen for WeChat sign-in, reached through the /login/login route. Tapping the WeChat view
 * sends an auth request only when the privacy box is checked; otherwise a notice appears until the
 * box is checked. The result arrives as a WXAuthEvent on the EventBus registered in onCreate.
 * After a successful login, a user for whom UserLiveData.isAdmin() is false is sent to
 * PhoneLoginActivity in bind mode with request code 100, and this screen closes once that returns
 * RESULT_OK.
 */
package cn.lannenia.mars.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.mars.MainApplication;
import cn.lannenia.mars.R;
import cn.lannenia.mars.wxapi.WXAuthEvent;

import f.b.c.toast.ToastUtils;
import app.config.AppKeys;
import app.info.UserLiveData;
import app.ui.login.LoginViewModel;
import app.ui.main.ViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/login/login")
public class WeChatLoginActivity extends BaseActivity {

    @BindView(R.id.view_wechat)
    public View viewWechat;
    @BindView(R.id.tv_phone_login)
    public TextView tvPhoneLogin;
    @BindView(R.id.tv_notice)
    public TextView tvNotice;
    @BindView(R.id.rb_privacy)
    public CheckBox rbPrivacy;
    @BindView(R.id.loading_view)
    public LoadingView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login);
        // Balanced by unregister in onDestroy. Without the register, onWeChatLogin never receives
        // events; without the unregister, the bus keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        setupPrivacy();
    }

    @Override
    public boolean isImmersiveStatusBar() {
        return true;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 初始化隐私协议文字和点击事件
    public final void setupPrivacy() {
        rbPrivacy.setText(ViewUtils.buildAgreementText(activity));
        rbPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // Checking the box hides the notice, but unchecking it does not show the notice again;
        // that happens only on the next WeChat tap.
        rbPrivacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                hideNotice();
            }
        });
        tvPhoneLogin.setVisibility(View.GONE);
    }

    public final void showNotice() {
        tvNotice.setVisibility(View.VISIBLE);
    }

    public final void hideNotice() {
        tvNotice.setVisibility(View.GONE);
    }

    @OnClick({R.id.view_wechat, R.id.tv_phone_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_wechat: // 微信登录
                if (rbPrivacy.isChecked()) {
                    // The snsapi_userinfo scope asks WeChat for profile access, and state is a
                    // value WeChat returns unchanged with its response.
                    final IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, AppKeys.getWechatAppId(), true);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wx_user_info";
                    wxapi.sendReq(req);
                } else {
                    showNotice();
                }
                break;
            case R.id.tv_phone_login: // 手机号登录
                // Opens phone login in login mode with an empty token and closes this screen, so
                // going back from phone login does not return here.
                PhoneLoginActivity.launch(activity, false, "");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used below. PhoneLoginActivity returns RESULT_OK after a
        // successful bind.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLogin(WXAuthEvent event) {
        if (event == null) {
            return;
        }
        LoginViewModel viewModel = new ViewModelProvider(MainApplication.getInstance()).get(LoginViewModel.class);
        // ThreadMode.MAIN delivers the event on the main thread, which LiveData.observe requires.
        // A failed login only shows the message and leaves this screen open.
        viewModel.loginWithWechat(event).observe(this, result -> {
            if (result.success) {
                if (!UserLiveData.isAdmin()) {
                    Intent intent = new Intent(this, PhoneLoginActivity.class);
                    // bindPhone reads this event back with getParcelableExtra and passes it to
                    // bindWechatPhone with the phone and code, so the event must survive Parcel
                    // transport.
                    intent.putExtra("wx_info", event);
                    intent.putExtra("register", true);
                    startActivityForResult(intent, 100);
                } else {
                    finish();
                }
            } else {
                ToastUtils.show(this, result.message);
            }
        });
    }
}
