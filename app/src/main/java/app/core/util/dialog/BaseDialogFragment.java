package app.core.util.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.lannenia.common.dialog.manager.DialogManager;

import com.trello.rxlifecycle3.components.support.RxDialogFragment;

/**
 * Base of the app's dialogs: an rx lifecycle provider whose window has no title, a transparent
 * background and full width; subclasses adjust the window through setWindowAttributes. Closing
 * one lets DialogManager show the next queued dialog.
 */
public class BaseDialogFragment extends RxDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            setWindowAttributes(attributes);
            window.setAttributes(attributes);
        }
    }

    public void setWindowAttributes(WindowManager.LayoutParams attributes) {
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            DialogManager.showNext(activity);
        }
    }
}
