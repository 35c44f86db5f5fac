/*
 * Edit-style BaseDialog that adds a text input and a letter-count label, which must sit in the
 * body layout because binding runs after the body is inflated.
 */
package cn.lannenia.mars.dialog;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.lannenia.mars.R;

/**
 * @Description: 通用输入框弹窗
 */
public abstract class CommonEditDialog extends BaseDialog {

    @BindView(R.id.etContent)
    public EditText etContent;
    @BindView(R.id.tvLetterCount)
    public TextView tvLetterCount;

    protected CommonEditDialog() {
        super(null);
    }
}
