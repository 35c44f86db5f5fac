/*
 * Lets the user sign in with a phone number and an SMS code, or bind a phone to a WeChat account.
 * The register extra picks the mode when the view is set up, and in bind mode the wx_info extra
 * must hold the WXAuthEvent from the WeChat step. Text watchers on both inputs keep the submit
 * button enabled only while isInputValid passes. showLoading and hideLoading toggle isSubmitting,
 * so a second request is ignored while one is running. Requesting a code starts a 60-second
 * countdown on the button once the server accepts.
 */
package cn.lannenia.mars.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.mars.MainApplication;
import cn.lannenia.mars.R;
import cn.lannenia.mars.WebViewActivity;
import cn.lannenia.mars.wxapi.WXAuthEvent;

import app.util.OsUtil;
import app.lifecycle.bind.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseType;
import app.net.callback.EmptyCallback;
import app.net.exception.ApiException;
import app.client.common.span.LinkSpan;
import app.client.common.span.TextBuilder;
import f.b.c.toast.ToastUtils;
import app.api.Endpoints;
import app.api.ParamsBuilder;
import app.ui.login.LoginViewModel;

import java.util.Map;

public class PhoneLoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.loading_view)
    public LoadingView loadingView;
    @BindView(R.id.rb_privacy)
    public CheckBox rbPrivacy;

    /**
     * Created in initView; onDestroy cancels it so no tick touches the button after the screen is
     * gone.
     */
    public CountDownTimer countDownTimer;
    public boolean isRegister;
    /**
     * Set by showLoading and cleared by hideLoading; each submit method returns early while it is
     * true, so repeated taps during a request send nothing.
     */
    public boolean isSubmitting = false;

    @Override
    public void hideLoading() {
        isSubmitting = false;
        loadingView.hide();
    }

    @Override
    public void showLoading() {
        isSubmitting = true;
        loadingView.show();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean isImmersiveStatusBar() {
        return true;
    }

    public final void initView() {
        tvTitle.setText(R.string.title_phone_login);
        // True means bind mode, where the button reads 绑定 and submits through bindPhone; an absent
        // or false extra means login mode.
        isRegister = getIntent().getBooleanExtra("register", false);
        // Counts down 60 seconds in one-second ticks. Each tick disables the button and shows
        // whole seconds left, so 42,300 ms remaining shows 42s; onFinish re-enables the button
        // with its original label.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setEnabled(false);
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        };
        setupInputs();
        if (isRegister) {
            // 用户绑定手机
            rbPrivacy.setVisibility(View.GONE);
            tvTitle.setText("手机号绑定");
            tvLogin.setText("绑定");
        } else {
            // 手机号登录
            rbPrivacy.setVisibility(View.GONE);
            tvTitle.setText("手机号登录");
            tvLogin.setText("登录");
        }
        // LinkMovementMethod routes taps on the LinkSpan ranges to their onClick handlers; without
        // it the links render but do nothing.
        rbPrivacy.setText(buildAgreementText(activity));
        rbPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void setupInputs() {
        // Rejects a whole inserted chunk if any character is outside 0-9. Returning an empty
        // string drops the insertion and returning source keeps it, so pasting 138-0000 is dropped
        // entirely rather than reduced to its digits.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = 0; i < source.length(); i++) {
                if (!isDigit(source.charAt(i))) {
                    return "";
                }
            }

            return source;
        };
        // Filters run in array order, so pasting 13 digits into an empty field is cut to 11 by the
        // length filter before the digit check sees it.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(11);
        etPhone.setFilters(new InputFilter[]{lengthFilter, inputFilter});
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text turns bold once anything is typed and returns to normal weight when the
                // field is empty; the submit button is then re-checked on every change.
                if (TextUtils.isEmpty(s.toString())) {
                    etPhone.setTypeface(Typeface.DEFAULT);
                } else {
                    etPhone.setTypeface(Typeface.DEFAULT_BOLD);
                }
                tvLogin.setEnabled(canSubmit(PhoneLoginActivity.this));
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    etCode.setTypeface(Typeface.DEFAULT);
                } else {
                    etCode.setTypeface(Typeface.DEFAULT_BOLD);
                }
                tvLogin.setEnabled(canSubmit(PhoneLoginActivity.this));
            }
        });
        // Starts disabled because both fields are empty and the watchers fire only on a change.
        tvLogin.setEnabled(false);
    }

    /**
     * Accepts only ASCII 0-9; full-width and other Unicode digits fail, unlike Character.isDigit.
     */
    public final boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        // Views must be bound before initView, which uses every bound field.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @OnClick({R.id.img_back, R.id.tv_get_code, R.id.tv_login})
    public void onViewClicked(View view) {
        // The submit button's action depends on the mode read in initView.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_get_code:
                sendSmsCode();
                break;
            case R.id.tv_login:
                if (isRegister) {
                    bindPhone();
                } else {
                    loginWithPhone();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定手机号
     */
    public final void bindPhone() {
        String phone = etPhone.getText().toString();
        String sms = etCode.getText().toString();
        if (!OsUtil.isPhoneNumber(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(sms) || sms.length() < 4) {
            showToast("请填写验证码");
            return;
        }
        // Checked after validation, so bad input still gets its toast while a request is in
        // flight, but valid input during one is silently ignored.
        if (isSubmitting) {
            return;
        }
        // Loading is shown before the extra is read, so the missing-data path has to hide it again
        // to clear isSubmitting.
        showLoading();
        WXAuthEvent event = getIntent().getParcelableExtra("wx_info");
        if (event == null) {
            hideLoading();
            showToast("缺少数据");
            return;
        }
        // The ViewModel comes from the application's store, so this is the same LoginViewModel
        // instance that WeChatLoginActivity gets.
        LoginViewModel viewModel = new ViewModelProvider(MainApplication.getInstance()).get(LoginViewModel.class);
        // The observer is tied to this activity's lifecycle. On failure only the loading state is
        // cleared and the server message shown, and the inputs stay filled for a retry.
        viewModel.bindWechatPhone(event, phone, sms).observe(this, result -> {
            if (result.success) {
                // RESULT_OK lets WeChatLoginActivity, which started this with request code 100,
                // finish as well.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                hideLoading();
                ToastUtils.show(this, result.message);
            }
        });
    }

    /**
     * 登录
     */
    public final void loginWithPhone() {
        String phone = etPhone.getText().toString();
        String sms = etCode.getText().toString();
        if (!OsUtil.isPhoneNumber(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(sms) || sms.length() < 4) {
            showToast("请填写正确的验证码");
            return;
        }
        if (isSubmitting) {
            return;
        }
        showLoading();
        LoginViewModel viewModel = new ViewModelProvider(MainApplication.getInstance()).get(LoginViewModel.class);
        // Same flow as bindPhone without the WeChat data; success only finishes and sets no
        // result.
        viewModel.loginWithPhone(phone, sms).observe(this, result -> {
            if (result.success) {
                finish();
            } else {
                hideLoading();
                ToastUtils.show(this, result.message);
            }
        });
    }

    /**
     * Only the phone is validated here, since the code field is irrelevant to sending; the request
     * posts the phone with type sms to the loginTicket endpoint.
     */
    public final void sendSmsCode() {
        String phone = etPhone.getText().toString();
        if (!OsUtil.isPhoneNumber(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (isSubmitting) {
            return;
        }
        showLoading();
        String url = Endpoints.loginTicket;
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("phone", phone);
        paramsBuilder.put("type", "sms");
        Map<String, Object> params = paramsBuilder.getParams();
        new LifecycleBinder<>(this, this).bind(ApiClient.getInstance().request(url, params, new ResponseType(String.class)), new EmptyCallback<String>() {
            @Override
            public void onError(ApiException exception) {
                showToast("获取失败: " + exception.getMessage());
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                showToast("已发送，请耐心等待");
                // The countdown starts only after the server accepts, so a failed request does not
                // lock the button for 60 seconds.
                startTimer();
                hideLoading();
            }
        });
    }

    public final void startTimer() {
        countDownTimer.start();
    }

    //验证输入
    public final boolean isInputValid() {
        // Submitting is allowed only for a phone OsUtil accepts and a code of exactly four
        // characters: 1234 passes, but 12345 does not.
        return OsUtil.isPhoneNumber(etPhone.getText().toString())
                && !TextUtils.isEmpty(etCode.getText())
                && etCode.getText().toString().length() == 4;
    }

    //输入完整时才可提交
    private static boolean canSubmit(PhoneLoginActivity activity) {
        return activity.isInputValid();
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as an Application or
     * Service, because the platform rejects such starts without it. A screen started this way has
     * no request code, so no caller receives the result set by bindPhone.
     */
    public static void launch(Context context, boolean isRegister, String token) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra("register", isRegister);
        intent.putExtra("token", token);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Joins the consent phrase and two document titles, adding a LinkSpan after each title whose
     * click opens the agreement or privacy page through WebViewActivity.
     */
    public static SpannableStringBuilder buildAgreementText(Activity activity) {
        TextBuilder textBuilder = new TextBuilder();
        textBuilder.append("已阅读并同意");
        textBuilder.append("《用户协议》");
        textBuilder.setSpan(new LinkSpan(ContextCompat.getColor(activity, R.color.main_red)) {
            @Override
            public void onClick(@NonNull View view) {
                super.onClick(view);
                WebViewActivity.start(activity, Endpoints.H5Pages.agreementPage);
            }
        });
        textBuilder.append("和");
        textBuilder.append("《个人信息保护政策》");
        textBuilder.setSpan(new LinkSpan(ContextCompat.getColor(activity, R.color.main_red)) {
            @Override
            public void onClick(@NonNull View view) {
                super.onClick(view);
                WebViewActivity.start(activity, Endpoints.H5Pages.privacyPage);
            }
        });
        return textBuilder.build();
    }
}
