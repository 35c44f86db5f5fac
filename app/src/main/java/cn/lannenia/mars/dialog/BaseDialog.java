/*
 * Abstract centered dialog that collects title, message and button settings through chainable
 * setters, then applies them when the dialog is created. Construction stores the listener, builds
 * the two TextStyle holders and calls the subclass's initContent. onCreate later inflates the base
 * layout, fills the header and body containers, binds views, applies the styles and button state,
 * then calls bindDialog and the listener's onSelected. Clicks on the two buttons go through click,
 * which dismisses when autoDismiss is set and reports either onDismiss or onResult with the
 * subclass's getData.
 */
package cn.lannenia.mars.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.DisplayUtil;
import app.dialog.CenterDialog;
import app.dialog.DialogListener;
import app.dialog.Callback;
import cn.lannenia.mars.R;

/**
 * 中间居中弹窗封装
 */
public abstract class BaseDialog extends CenterDialog implements DialogListener {

    public View bodyView, headerView;
    public FrameLayout bodyContainer, headerContainer;

    /**
     * The visibility flags and labels are read by updateButtons during onCreate; autoDismiss is
     * read on every click.
     */
    public boolean showCancel = true;
    public boolean showConfirm = true;
    public boolean autoDismiss = true;
    public CharSequence confirmText, cancelText;
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.mTvMessage)
    public TextView mTvMessage;
    @BindView(R.id.mTvConfirm)
    public TextView mTvConfirm;
    @BindView(R.id.mTvCancel)
    public TextView mTvCancel;
    /**
     * These final holders are created in the constructor, so setters and initContent can write to
     * them before any view exists; onCreate copies them onto the views.
     */
    public final TextStyle titleStyle, messageStyle;

    public Callback clickListener;

    public BaseDialog(@NonNull Context context) {
        this(context, null);
    }

    public BaseDialog(@NonNull Context context, Callback listener) {
        this(context, R.style.BaseDialog, listener);
    }

    public BaseDialog(@NonNull Context context, int style, Callback listener) {
        super(context, style);
        setClickListener(listener);
        // The title defaults to 24dp and the message to 16dp, both bold, centered and empty, so
        // both stay hidden until text is set.
        titleStyle = new TextStyle(24, "", true, R.color.text_style_color, true);
        messageStyle = new TextStyle(16, "", true, R.color.text_style_color, true);
        // initContent runs inside this constructor, before any subclass field initializers and
        // before onCreate, so subclass fields are still at their defaults and bound views are
        // still null.
        initContent();
    }

    public BaseDialog setClickListener(Callback clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public BaseDialog setConfirmText(CharSequence text) {
        confirmText = text;
        return this;
    }

    public BaseDialog setCancelText(CharSequence text) {
        cancelText = text;
        return this;
    }

    /**
     * 是否显示确认按钮，默认显示
     */
    public BaseDialog setConfirmVisible(boolean visible) {
        this.showConfirm = visible;
        return this;
    }

    /**
     * 是否显示取消按钮，默认显示
     */
    public BaseDialog setCancelVisible(boolean visible) {
        this.showCancel = visible;
        return this;
    }

    public BaseDialog setTitleText(CharSequence text) {
        titleStyle.text = text;
        return this;
    }

    public BaseDialog setTitleCentered(boolean centered) {
        titleStyle.centered = centered;
        return this;
    }

    public BaseDialog setMessageText(CharSequence text) {
        messageStyle.text = text;
        return this;
    }

    public TextView getMessageView() {
        return mTvMessage;
    }

    public BaseDialog setMessageCentered(boolean centered) {
        messageStyle.centered = centered;
        return this;
    }

    /**
     * Both setTitle overloads write to titleStyle instead of the platform title, so the text
     * appears in mTvTitle.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        setTitleText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitleText(context.getText(titleId));
    }

    /**
     * 初始化内容的快捷方法
     */
    public abstract void initContent();

    /**
     * 构建一个dialog
     */
    public abstract BaseDialog build();

    public boolean canConfirm() {
        return true;
    }

    @OnClick({R.id.mTvCancel, R.id.mTvConfirm})
    public void click(View view) {
        // Cancel dismisses first and then reports onDismiss. Confirm is gated by canConfirm, which
        // subclasses can override to keep the dialog open, and getData is read after dismiss.
        switch (view.getId()) {
            case R.id.mTvCancel:
                if (autoDismiss) {
                    dismiss();
                }
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
                break;
            case R.id.mTvConfirm:
                if (!canConfirm()) return;
                if (autoDismiss) {
                    dismiss();
                }
                if (clickListener != null) {
                    clickListener.onResult(getData());
                }
                break;
        }
    }

    public abstract Object getData();

    public final void updateButtons() {
        // An empty label keeps the text set in the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            mTvCancel.setText(cancelText);
        }
        mTvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(confirmText)) {
            mTvConfirm.setText(confirmText);
        }
        mTvConfirm.setVisibility(showConfirm ? View.VISIBLE : View.GONE);

        // With one button hidden, the remaining one is widened to 80% of the constraint width,
        // capped at 245dp. If both are hidden, the confirm button's params get the change. Only
        // ConstraintLayout params are touched.
        if (!showCancel || !showConfirm) {
            //只显示一个按钮的情况
            ViewGroup.LayoutParams params = (showCancel ? mTvCancel : mTvConfirm).getLayoutParams();
            if (params instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) params;
                constraintParams.matchConstraintPercentWidth = 0.80f;
                constraintParams.matchConstraintMaxWidth = DisplayUtil.dpToPx(context, 245);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        bodyContainer = findViewById(R.id.viewBodyContainer);
        headerContainer = findViewById(R.id.viewHeaderContainer);
        //初始化header
        if (getHeaderLayoutId() != 0) {
            // A header layout id takes priority over a preset headerView. inflate with a non-null
            // root attaches the layout and returns the root, so headerView then refers to
            // headerContainer itself.
            headerContainer.removeAllViews();
            headerView = LayoutInflater.from(context).inflate(getHeaderLayoutId(), headerContainer);
        } else if (headerView != null) {
            headerContainer.removeAllViews();
            headerContainer.addView(headerView);
        }
        //初始化body
        if (getBodyLayoutId() != 0) {
            // Same rule as the header; a non-null bodyView afterwards also hides the message view
            // below.
            bodyContainer.removeAllViews();
            bodyView = LayoutInflater.from(context).inflate(getBodyLayoutId(), bodyContainer);
        } else if (bodyView != null) {
            bodyContainer.removeAllViews();
            bodyContainer.addView(bodyView);
        }
        // Binding runs after the header and body are inflated, so ids inside them, such as
        // CommonEditDialog's fields, can be found. A required id missing from the tree makes
        // binding throw.
        ButterKnife.bind(this);
        //text初始化
        titleStyle.applyTo(mTvTitle);
        messageStyle.applyTo(mTvMessage);
        updateButtons();
        // Any body hides the message view. With neither a body nor a message, the title gets 30dp
        // of side and bottom padding.
        if (bodyView != null) {
            mTvMessage.setVisibility(View.GONE);
        } else {
            //没有body且message为空时，给title留出30dp的边距
            if (TextUtils.isEmpty(messageStyle.text)) {
                int paddingHorizontal = DisplayUtil.dpToPx(context, 30);
                int paddingBottom = DisplayUtil.dpToPx(context, 30);
                mTvTitle.setPadding(paddingHorizontal, 0, paddingHorizontal, paddingBottom);
            }
        }
        // bindDialog runs once views are bound and styled; onSelected then hands this dialog to
        // the listener.
        bindDialog(this);

        if (clickListener != null) {
            clickListener.onSelected(this);
        }
    }

    /**
     * @return dialog base layout
     */
    public int getLayoutId() {
        // A replacement layout must still provide viewBodyContainer, viewHeaderContainer and the
        // four bound TextViews.
        return R.layout.app_layout_dialog_base;
    }

    public abstract int getBodyLayoutId();

    /**
     * 0 means there is no header layout, in which case a headerView assigned beforehand is used.
     */
    public int getHeaderLayoutId() {
        return 0;
    }

    /**
     * 在弹窗初始化成功后触发
     */
    public abstract void bindDialog(DialogListener dialog);

    /**
     * Inner class, so applyTo can resolve the color resource with the dialog's context.
     */
    public class TextStyle {
        public CharSequence text;
        public int textSize;
        public boolean bold;
        public int color;
        public boolean centered;

        public TextStyle(int textSize, CharSequence text, boolean bold, int color, boolean centered) {
            this.textSize = textSize;
            this.text = text;
            this.bold = bold;
            this.color = color;
            this.centered = centered;
        }

        public void applyTo(TextView view) {
            // Size is in dp, the color is a resource id resolved here, and empty text hides the
            // view.
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            view.setTextColor(ContextCompat.getColor(context, color));
            view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            if (centered) {
                view.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                view.setGravity(GravityCompat.START);
            }
        }
    }
}
