/*
 * Shows an icon, a message and a button for a list with no data or one that failed to load. Two
 * ViewConfig objects hold what each state shows: the empty one comes from XML attributes or
 * built-in defaults, and the error one from built-in defaults with a retry label. inErrorState
 * picks which config the setters repaint at once and where button taps go. A setter for the other
 * state only updates that state's config, which applyConfig paints in full later. The view starts
 * hidden and becomes visible through showEmptyState or reset.
 */
package cn.lannenia.mars.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import cn.lannenia.mars.R;

import f.b.c.text.Markable;
import f.b.c.view.EmptyHolder;

/**
 * @desc 空态组件
 */

public class EmptyView extends FrameLayout implements Markable, EmptyHolder {
    public ImageView iconView;
    public View emptyView;
    public TextView buttonView;
    public TextView emptyTextView;

    public ViewConfig emptyConfig = null;
    public ViewConfig errorConfig;
    /**
     * Decides whether a setter changes the views now, and whether a button tap goes to the retry
     * listener or the empty listener.
     */
    public boolean inErrorState;
    public EmptyClickListener clickListener;
    public RetryClickListener retryListener;

    public EmptyView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs,
                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * 初始化
     */
    public final void init(@Nullable AttributeSet attrs) {
        // Order matters here. The layout must be inflated into this view before findViews looks up
        // its children, and emptyConfig must exist before applyConfig reads it. The view is hidden
        // last, so nothing shows until the empty state is asked for.
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this);
        findViews();
        loadConfig(attrs);
        bindClickListeners();
        applyConfig(emptyConfig);
        errorConfig = createDefaultErrorConfig();
        hide();
    }

    /**
     * 加载配置
     */
    public final void loadConfig(AttributeSet attrs) {
        if (attrs != null) {
            emptyConfig = new ViewConfig();
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
            // Each value except the button text has a fallback. With no button text, the button
            // stays hidden, because isButtonShown needs a non-empty label.
            emptyConfig.iconRes = a.getResourceId(R.styleable.EmptyView_ev_icon, R.drawable.default_empty);
            emptyConfig.buttonText = a.getText(R.styleable.EmptyView_ev_button_text);
            emptyConfig.buttonTextColor = a.getColor(R.styleable.EmptyView_ev_button_text_color, Color.WHITE);
            emptyConfig.buttonTextSize = a.getDimensionPixelSize(R.styleable.EmptyView_ev_button_text_size,
                    getDimenPixel(R.dimen.empty_view_text_size));
            emptyConfig.buttonShown = a.getBoolean(R.styleable.EmptyView_ev_button_visible, true);
            emptyConfig.text = a.getText(R.styleable.EmptyView_ev_text);
            // An absent or empty message falls back to the no-data string, so the text line is not
            // hidden for lack of text.
            if (TextUtils.isEmpty(emptyConfig.text)) {
                emptyConfig.text = getStringRes(R.string.empty_no_data);
            }

            emptyConfig.textColor = a.getColor(R.styleable.EmptyView_ev_text_color,
                    getColorRes(R.color.empty_view_text_color));
            emptyConfig.textSize = a.getDimensionPixelSize(R.styleable.EmptyView_ev_text_size,
                    getDimenPixel(R.dimen.empty_view_text_size));
            emptyConfig.textShown = a.getBoolean(R.styleable.EmptyView_ev_text_visible, true);
            a.recycle();
        } else {
            // Without attributes, as when built from code, the built-in defaults are used.
            emptyConfig = createDefaultEmptyConfig();
        }
    }

    public final int getDimenPixel(@DimenRes int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public final ViewConfig createDefaultEmptyConfig() {
        ViewConfig config = new ViewConfig();
        config.iconRes = R.drawable.default_empty;
        // An empty label hides the button in the default empty state, even though buttonShown
        // stays true.
        config.buttonText = "";
        config.buttonTextColor = Color.WHITE;
        config.buttonTextSize = getDimenPixel(R.dimen.empty_view_text_size);
        config.text = getStringRes(R.string.empty_no_data);
        config.textColor = getColorRes(R.color.empty_view_text_color);
        config.textSize = getDimenPixel(R.dimen.empty_view_text_size);
        return config;
    }

    public final ViewConfig createDefaultErrorConfig() {
        ViewConfig config = new ViewConfig();
        config.iconRes = R.drawable.default_empty;
        // A label here makes the retry button show in the error state by default.
        config.buttonText = getStringRes(R.string.btn_retry);
        config.buttonTextColor = Color.WHITE;
        config.buttonTextSize = getDimenPixel(R.dimen.empty_view_text_size);
        config.text = getStringRes(R.string.empty_error_text);
        config.textColor = getColorRes(R.color.empty_view_text_color);
        config.textSize = getDimenPixel(R.dimen.empty_view_text_size);
        return config;
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the view takes no space in its parent.
        setVisibility(GONE);
    }

    /** As a list's empty holder: the view itself. */
    @Override
    public View getView() {
        return this;
    }

    /** As a list's empty holder: the empty state, shown. */
    @Override
    public void reset() {
        showEmptyState();
    }

    /** A list's empty listener has no callbacks, so there is nothing to hand on. */
    @Override
    public void setOnClickListener(EmptyHolder.EmptyClickListener listener) {
    }

    public void showEmptyState() {
        applyEmptyState();
    }

    public final void applyEmptyState() {
        // Leaves error mode first, so the setters and click routing follow the empty config again,
        // then repaints every view from it.
        setVisibility(VISIBLE);
        inErrorState = false;
        applyConfig(emptyConfig);
    }

    public void setButtonText(CharSequence text) {
        // The config is updated even in error mode, so the new label appears the next time the
        // empty state is applied.
        emptyConfig.buttonText = text;
        if (!inErrorState) {
            buttonView.setText(text);
            buttonView.setVisibility(emptyConfig.isButtonShown() ?
                    VISIBLE : GONE);
        }
    }

    public void setButtonVisibility(boolean show) {
        emptyConfig.buttonShown = show;
        if (!inErrorState) {
            buttonView.setVisibility(emptyConfig.isButtonShown() ?
                    VISIBLE : GONE);
        }
    }

    public void setEmptyIcon(int drawable) {
        emptyConfig.iconRes = drawable;
        if (!inErrorState) {
            iconView.setImageResource(drawable);
        }
    }

    public void setEmptyText(CharSequence text) {
        emptyConfig.text = text;
        if (!inErrorState) {
            emptyTextView.setText(text);
            emptyTextView.setVisibility(emptyConfig.isTextShown() ?
                    VISIBLE : GONE);
        }
    }

    public void setErrorButtonText(CharSequence charSequence) {
        // Stored for the error state; the views change now only if that state is showing.
        errorConfig.buttonText = charSequence;
        if (inErrorState) {
            buttonView.setText(charSequence);
            buttonView.setVisibility(errorConfig.isButtonShown() ? VISIBLE : GONE);
        }
    }

    public void setErrorButtonTextVisible(boolean visible) {
        errorConfig.buttonShown = visible;
        if (inErrorState) {
            buttonView.setVisibility(errorConfig.isButtonShown() ? VISIBLE : GONE);
        }
    }

    public void setErrorIcon(int drawable) {
        errorConfig.iconRes = drawable;
        if (inErrorState) {
            iconView.setImageResource(drawable);
        }
    }

    public void setErrorText(CharSequence charSequence) {
        errorConfig.text = charSequence;
        if (inErrorState) {
            emptyTextView.setText(charSequence);
            emptyTextView.setVisibility(errorConfig.isTextShown() ?
                    VISIBLE : GONE);
        }
    }

    public void setErrorTextVisible(boolean visible) {
        errorConfig.textShown = visible;
        if (inErrorState) {
            emptyTextView.setVisibility(errorConfig.isTextShown() ? VISIBLE : GONE);
        }
    }

    /**
     * Differs from the EmptyHolder overload by parameter type; this one keeps the listener for
     * icon and button taps.
     */
    public void setOnClickListener(EmptyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnErrorClickListener(RetryClickListener retryClickListener) {
        this.retryListener = retryClickListener;
    }

    public void setTvEmptyVisibility(boolean visible) {
        emptyConfig.textShown = visible;
        if (!inErrorState) {
            emptyTextView.setVisibility(emptyConfig.isTextShown() ? VISIBLE : GONE);
        }
    }

    public final void applyConfig(ViewConfig config) {
        // Colour and size are set only on shown parts, so a hidden text keeps whatever styling it
        // had before.
        if (config.isTextShown()) {
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(config.text);
            emptyTextView.setTextColor(config.textColor);
            // Sizes come from getDimensionPixelSize, so they are passed as raw pixels rather than
            // the default sp.
            emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
        if (config.isButtonShown()) {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(config.buttonText);
            buttonView.setTextColor(config.buttonTextColor);
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.buttonTextSize);
        } else {
            buttonView.setVisibility(View.GONE);
        }
        // An iconRes of 0 leaves the current image in place.
        if (config.iconRes != 0) {
            iconView.setImageResource(config.iconRes);
        }
    }

    public final void findViews() {
        // These ids must exist in the empty_view layout that init inflates.
        emptyTextView = findViewById(R.id.tv_text);
        emptyView = findViewById(R.id.layout_empty);
        iconView = findViewById(R.id.iv_icon);
        buttonView = findViewById(R.id.btn_right);
    }

    public final void bindClickListeners() {
        // 拦截空白区域的点击
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // One button serves both states: inErrorState picks the listener, and a missing listener
        // makes the tap do nothing.
        buttonView.setOnClickListener(view -> {
            if (inErrorState) {
                if (retryListener != null) {
                    retryListener.onClickRetry();
                }
            } else {
                if (clickListener != null) {
                    clickListener.onButtonClick();
                }
            }
        });
        iconView.setOnClickListener(view -> {
            // Icon taps are passed on only in the empty state; in error mode they are ignored.
            if (!inErrorState) {
                if (clickListener != null) {
                    clickListener.onIconClick();
                }
            }
        });
    }

    public final String getStringRes(@StringRes int res) {
        return getResources().getString(res);
    }

    public final int getColorRes(@ColorRes int res) {
        return ContextCompat.getColor(getContext(), res);
    }

    /**
     * 空态页点击事件
     */
    public interface EmptyClickListener {
        void onIconClick();

        void onButtonClick();
    }

    /**
     * 重试按钮点击
     */
    public interface RetryClickListener {
        void onClickRetry();
    }

    /**
     * Holds one state's content and styling; the empty and error states each hold one, which
     * applyConfig applies in full.
     */
    public class ViewConfig {
        public int iconRes = 0;
        public CharSequence text = "";
        public boolean textShown = true;
        public CharSequence buttonText = "";
        public int textColor = 0;
        public int buttonTextColor = 0;
        public boolean buttonShown = true;
        public int buttonTextSize;
        public int textSize;

        public boolean isButtonShown() {
            // A null or empty label hides the button whatever buttonShown says.
            return !TextUtils.isEmpty(buttonText) && buttonShown;
        }

        public boolean isTextShown() {
            // The same rule holds for the message: it is hidden when textShown is false or the
            // text is empty.
            return textShown && !TextUtils.isEmpty(text);
        }
    }
}
