/*
 * Non-cancelable centered dialog that shows the privacy text from a string resource, turns each
 * bracketed agreement or policy title into a link that opens the web route, and reports the agree
 * or cancel choice to a BaseCallback. onCreate builds the spans with setLinkSpan after binding
 * tvContent; onClick then notifies the listener and dismisses.
 */
package cn.lannenia.mars.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.dialog.CenterDialog;
import app.dialog.BaseCallback;
import app.api.Endpoints;
import app.util2.RouterUtils;
import framework.core.module.route.RouteExtras;
import cn.lannenia.mars.R;

/**
 * @Description: 显示用户服务协议与个人信息保护政策
 */
public class UserPrivacyDialog extends CenterDialog {

    @BindView(R.id.tvContent)
    public TextView tvContent;
    public final BaseCallback listener;

    public UserPrivacyDialog(@NonNull Context context, BaseCallback listener) {
        super(context);
        setGravity(Gravity.CENTER);
        this.listener = listener;
    }


    /**
     * Type 1 opens the agreement page and any other value opens the privacy page. The link color
     * comes from main_theme_color, applied in updateDrawState after the default link styling.
     */
    public final void setLinkSpan(SpannableString string, int start, int end, final int type) {
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (type == 1) {
                    RouterUtils.navigate("/web/activity", RouteExtras.resolve(Endpoints.H5Pages.agreementPage));
                } else {
                    RouterUtils.navigate("/web/activity", RouteExtras.resolve(Endpoints.H5Pages.privacyPage));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.main_theme_color));
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_layout_dialog_user_privacy);
        // With setCancelable(false), back presses and outside taps cannot close the dialog, so the
        // two buttons are the only way out.
        setCancelable(false);
        ButterKnife.bind(this);
        String content = context.getResources().getString(R.string.app_user_privacy_content);

        // The first and last occurrences of each title are linked, covering text that names each
        // document twice. When a title occurs once, both indexes match and the same range gets two
        // identical spans. Each title must appear in the resource, because a -1 index gives
        // setSpan an invalid range.
        int agreement = content.indexOf("《用户服务协议》");
        int privacy = content.indexOf("《个人信息保护政策》");
        int agreementLast = content.lastIndexOf("《用户服务协议》");
        int privacyLast = content.lastIndexOf("《个人信息保护政策》");
        SpannableString links = new SpannableString(content);
        setLinkSpan(links, agreement, agreement + "《用户服务协议》".length(), 1);
        setLinkSpan(links, privacy, privacy + "《个人信息保护政策》".length(), 2);
        setLinkSpan(links, agreementLast, agreementLast + "《用户服务协议》".length(), 1);
        setLinkSpan(links, privacyLast, privacyLast + "《个人信息保护政策》".length(), 2);
        tvContent.setText(links);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // would be colored but would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.mBtnAgree, R.id.mBtnCancel})
    public void onClick(View v) {
        // Agree reports handleEvent and cancel reports onDismiss, each before dismiss; with a null
        // listener the dialog just dismisses.
        if (v.getId() == R.id.mBtnAgree) {
            if (listener != null) {
                listener.handleEvent();
            }
            dismiss();
        }
        if (v.getId() == R.id.mBtnCancel) {
            if (listener != null) {
                listener.onDismiss();
            }
            dismiss();
        }
    }
}
