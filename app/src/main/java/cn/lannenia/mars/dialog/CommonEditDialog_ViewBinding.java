/*
 * Extends the BaseDialog binding with etContent and tvLetterCount, so the base buttons and texts
 * are bound first and the two edit fields after them.
 */
package cn.lannenia.mars.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.lannenia.mars.R;

public class CommonEditDialog_ViewBinding extends BaseDialog_ViewBinding {
  public CommonEditDialog target;

  @UiThread
  public CommonEditDialog_ViewBinding(CommonEditDialog target, View source) {
    super(target, source);

    // This field shadows the parent's target with the narrower type, and each class clears its own
    // copy in unbind.
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvLetterCount = Utils.findRequiredViewAsType(source, R.id.tvLetterCount, "field 'tvLetterCount'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvLetterCount = null;

    // Own fields are cleared before super.unbind, which the parent's @CallSuper requires and which
    // clears the base fields and listeners.
    super.unbind();
  }
}
