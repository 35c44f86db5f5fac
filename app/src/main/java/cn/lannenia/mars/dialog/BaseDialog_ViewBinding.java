/*
 * Binding that fills BaseDialog's four TextView fields from the inflated view tree and routes
 * confirm and cancel clicks to BaseDialog.click; unbind reverses all of it.
 */
package cn.lannenia.mars.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.mars.R;

public class BaseDialog_ViewBinding implements Unbinder {
  public BaseDialog target;

  public View viewConfirm;

  public View viewCancel;

  @UiThread
  public BaseDialog_ViewBinding(BaseDialog target, View source) {
    this.target = target;

    View view;
    // The findRequiredView variants throw when the id is absent or the view has the wrong type, so
    // the dialog layout must contain all four ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.mTvMessage, "field 'mTvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvConfirm, "field 'mTvConfirm' and method 'click'");
    target.mTvConfirm = Utils.castView(view, R.id.mTvConfirm, "field 'mTvConfirm'", TextView.class);
    // The confirm and cancel views are kept here so unbind can detach their listeners.
    viewConfirm = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not reach
    // click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCancel, "field 'mTvCancel' and method 'click'");
    target.mTvCancel = Utils.castView(view, R.id.mTvCancel, "field 'mTvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BaseDialog target = this.target;
    // A second unbind throws. @CallSuper requires subclasses such as CommonEditDialog_ViewBinding
    // to call this after clearing their own fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMessage = null;
    target.mTvConfirm = null;
    target.mTvCancel = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
