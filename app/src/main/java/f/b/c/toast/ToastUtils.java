/*
 * Shows toasts through overloads that fill in defaults (no gravity change, zero offsets, short
 * duration, no custom view) and all end in one method. A single static Toast is kept, so each show
 * cancels the one still on screen before building the next from the application context.
 */
package f.b.c.toast;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class ToastUtils {

    @Nullable
    public static Toast toast;

    public static void show(Context context, @StringRes int resId) {
        try {
            String msg = context.getResources().getString(resId);
            show(context, msg);
        } catch (Resources.NotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, String message) {
        show(context, message, -1);
    }

    public static void show(Context context, String message, int gravity) {
        show(context, message, gravity, 0, 0);
    }

    public static void show(Context context, String message, int gravity, int xOffset, int yOffset) {
        show(context, message, null, gravity, xOffset, yOffset, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message, View parent, int gravity, int xOffset, int yOffset,
            int duration) {
        if (null == context) {
            return;
        }
        try {
            // Nothing is shown without text or a view; when both are given the text is used and
            // the view is ignored.
            if (TextUtils.isEmpty(message) && null == parent) {
                return;
            }
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(context.getApplicationContext(), "", duration);
            if (!TextUtils.isEmpty(message)) {
                toast.setText(message);
            } else if (null != parent) {
                toast.setView(parent);
            }
            // -1 is the sentinel for keeping the system's default toast position.
            if (gravity != -1) {
                toast.setGravity(gravity, xOffset, yOffset);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
