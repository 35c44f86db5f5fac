/*
 * Binding for UserPrivacyDialog that sets tvContent and sends taps on both buttons to the single
 * onClick, which tells them apart by view id.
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

public class UserPrivacyDialog_ViewBinding implements Unbinder {
  public UserPrivacyDialog target;

  public View viewAgree;

  public View viewCancel;

  @UiThread
  public UserPrivacyDialog_ViewBinding(UserPrivacyDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // The buttons are stored only here, not on the target, so unbind can detach their listeners; a
    // missing id throws.
    view = Utils.findRequiredView(source, R.id.mBtnAgree, "method 'onClick'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnCancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UserPrivacyDialog target = this.target;
    // Calling unbind a second time throws; the first call clears tvContent and both listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
