/*
 * Connects PhoneLoginActivity's fields to views found in a given root view and sends taps on the
 * get-code, login and back views to its onViewClicked. The three view fields keep those clickable
 * views so unbind can detach their listeners. unbind also nulls every activity field and may run
 * only once; a second call throws IllegalStateException.
 */
package cn.lannenia.mars.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.mars.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  public PhoneLoginActivity target;

  public View view2131297221;

  public View view2131297232;

  public View view2131296392;

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView calls throw if an ID is missing from the layout or the view
    // has another type, so a layout mismatch fails here at bind time rather than later.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view2131297221 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, which keeps a double tap from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131297232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.rbPrivacy = Utils.findRequiredViewAsType(source, R.id.rb_privacy, "field 'rbPrivacy'", CheckBox.class);
    // img_back has no field in the activity, only a click handler, so only its listener and stored
    // view are set.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call hit the exception above instead of nulling the
    // fields twice.
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvLogin = null;
    target.tvTitle = null;
    target.loadingView = null;
    target.rbPrivacy = null;

    view2131297221.setOnClickListener(null);
    view2131297221 = null;
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
  }
}
