/*
 * Binding for BottomDialog that looks up mContent and mTvCancel in the given view tree and wires
 * the cancel view's clicks to cancelClick through a debouncing listener.
 */
package cn.lannenia.mars.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.mars.R;

public class BottomDialog_ViewBinding implements Unbinder {
  public BottomDialog target;

  public View viewCancel;

  @UiThread
  public BottomDialog_ViewBinding(BottomDialog target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.mContent, "field 'mContent'", LinearLayoutCompat.class);
    // The same looked-up view serves as the field value and the click target; castView throws if
    // it is not a TextView.
    view = Utils.findRequiredView(source, R.id.mTvCancel, "field 'mTvCancel' and method 'cancelClick'");
    target.mTvCancel = Utils.castView(view, R.id.mTvCancel, "field 'mTvCancel'", TextView.class);
    // Kept so unbind can remove the listener without going through the target.
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BottomDialog target = this.target;
    // Unbinding twice throws; otherwise the target's fields and the listener are cleared, so this
    // binding no longer references the dialog's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mTvCancel = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
