/*
 * Base for dialogs whose window is placed by a gravity, centered by default, and sized to a width
 * computed once in the constructor. Each setContentView overload calls the superclass first and
 * then applyWindow, so the gravity, width and height fields reach the window each time content is
 * set. Changing gravity or size afterwards takes effect only on the next setContentView or an
 * explicit applyWindow call.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DisplayUtil;
import cn.lannenia.mars.R;

public abstract class CenterDialog extends Dialog {

    public Context context;

    public int gravity = Gravity.CENTER;

    /**
     * Both start at 0, but computeWidth overwrites them in the constructor, so subclasses and
     * applyWindow see the computed size.
     */
    public int width = 0;
    public int height = 0;

    public CenterDialog(@NonNull Context context) {
        // default dialog theme resource
        this(context, R.style.Theme_CenterDialog);
    }

    public CenterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        computeWidth();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        applyWindow();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyWindow();
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyWindow();
    }

    public void applyWindow() {
        // With no window there is nothing to apply, and the stored values wait for a later call.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(width, height);
        }
    }

    /**
     * Only stores the value; the window keeps its old gravity until applyWindow runs, so call this
     * before setContentView or call applyWindow after it.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Runs in the constructor, so size is fixed before any content is set. Width is 80% of the
     * screen's width in pixels, e.g. 1000 gives 800, then capped at 500 dp in pixels. Height
     * always wraps content.
     */
    public final void computeWidth() {
        width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.8F);
        int maxWidth = DisplayUtil.dpToPx(getContext(), 500.0F);
        if (width > maxWidth) {
            width = maxWidth;
        }
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
