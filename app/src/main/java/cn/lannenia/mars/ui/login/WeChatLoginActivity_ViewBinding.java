/*
 * Looks up WeChatLoginActivity's view fields in a root view and routes taps on the WeChat and
 * phone-login views to its onViewClicked through debouncing listeners. The two stored view fields
 * let unbind remove those listeners; unbind nulls every field it set and throws
 * IllegalStateException if called again.
 */
package cn.lannenia.mars.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.mars.R;

public class WeChatLoginActivity_ViewBinding implements Unbinder {
  public WeChatLoginActivity target;

  public View view2131297374;

  public View view2131297256;

  @UiThread
  public WeChatLoginActivity_ViewBinding(final WeChatLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its ID is absent from the layout or the view has another
    // type, for example if rb_privacy were not a CheckBox.
    target.rbPrivacy = Utils.findRequiredViewAsType(source, R.id.rb_privacy, "field 'rbPrivacy'", CheckBox.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_wechat, "field 'viewWechat' and method 'onViewClicked'");
    // view_wechat is kept as a plain View, so no cast is needed, unlike tv_phone_login below.
    target.viewWechat = view;
    view2131297374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "field 'tvPhoneLogin' and method 'onViewClicked'");
    target.tvPhoneLogin = Utils.castView(view, R.id.tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
    view2131297256 = view;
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
    WeChatLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any second unbind fail at the check above.
    this.target = null;

    target.rbPrivacy = null;
    target.loadingView = null;
    target.tvNotice = null;
    target.viewWechat = null;
    target.tvPhoneLogin = null;

    view2131297374.setOnClickListener(null);
    view2131297374 = null;
    view2131297256.setOnClickListener(null);
    view2131297256 = null;
  }
}
