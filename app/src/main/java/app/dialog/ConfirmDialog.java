/*
 * A BaseDialog subclass with body layout id 0, no data and no listener binding; initContent only
 * sets centered gravity, and build shows the dialog at once and returns it.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import cn.lannenia.mars.dialog.BaseDialog;

public class ConfirmDialog extends BaseDialog {
    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getBodyLayoutId() {
        return 0;
    }

    @Override
    public void initContent() {
        setGravity(Gravity.CENTER);
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public void bindDialog(DialogListener listener) {

    }

    @Override
    public BaseDialog build() {
        showDialog();
        return this;
    }

    /**
     * Returns this so a caller can show and keep the reference in one expression.
     */
    public ConfirmDialog showDialog(){
        show();
        return this;
    }
}
