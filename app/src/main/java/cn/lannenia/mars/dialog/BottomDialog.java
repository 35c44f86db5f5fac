/*
 * Dialog shell holding a bound content container and a cancel TextView; the
 * BottomDialog_ViewBinding class fills both fields and sends cancel taps to cancelClick.
 */
package cn.lannenia.mars.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lannenia.mars.R;

public class BottomDialog extends Dialog {

    @BindView(R.id.mContent)
    public LinearLayoutCompat mContent;
    @BindView(R.id.mTvCancel)
    public TextView mTvCancel;

    @OnClick(R.id.mTvCancel)
    public void cancelClick(View view) {
        throw null;
    }

    protected BottomDialog() {
        super(null);
    }
}
