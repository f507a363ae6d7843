/*
 * Injects the registration screen's title bar and code field into the activity and sends clicks on
 * the back button, the code link and Next to its myClick(View) handler. Each clickable view is
 * kept in a field so unbind can remove its listener. After unbind clears the activity's fields and
 * listeners, a second call throws.
 */
package com.obnoria.communityservice.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityservice.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131231435;

  private View view2131231432;

  private View view2131230843;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups search beneath source. A missing id or a wrong view type throws here instead of
   * leaving a field null, so the activity may rely on titleBar and etMsgCode being set.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.etMsgCode, "field 'etMsgCode'", EditText.class);
    // The back button has no field on the activity; this binding holds the only reference needed
    // to detach it.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230843 = view;
    // Debouncing drops a rapid second tap, so one press triggers one back navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMsgCode, "method 'myClick'");
    view2131231432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "method 'myClick'");
    view2131231435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is nulled first so that unbinding twice throws rather than clearing listeners on
    // views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etMsgCode = null;

    // Detaching listeners breaks the reference from each view back to the activity through the
    // anonymous listener.
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131231432.setOnClickListener(null);
    view2131231432 = null;
    view2131231435.setOnClickListener(null);
    view2131231435 = null;
  }
}
