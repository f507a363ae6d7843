/*
 * Binds the withdrawal-apply screen's views to fields of WithdrawalApplyActivity and sends clicks
 * on four views to its myClick method, and unbind undoes all of it. The constructor finds each
 * required view under the source view. It assigns six of them to the activity's fields and keeps
 * the four clickable ones in the view7f… fields, each with a debouncing listener attached. unbind
 * clears the activity fields, detaches those listeners and may be called only once.
 */
package com.obnoria.communityservice.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityservice.R;

public class WithdrawalApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind uses the null to detect a second call.
   */
  private WithdrawalApplyActivity target;

  /**
   * The clickable views have no activity field, so they are kept here for unbind to detach their
   * listeners.
   */
  private View view7f08007b;
  private View view7f0802b0;
  private View view7f080202;
  private View view7f08006f;

  public WithdrawalApplyActivity_ViewBinding(WithdrawalApplyActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalApplyActivity_ViewBinding(final WithdrawalApplyActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'tvBank'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etLinkMan = Utils.findRequiredViewAsType(source, R.id.etLinkMan, "field 'etLinkMan'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f08007b = view;
    // The debouncing listener filters out rapid repeat taps. All four views call the same myClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAll, "method 'myClick'");
    view7f0802b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reBank, "method 'myClick'");
    view7f080202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRelease, "method 'myClick'");
    view7f08006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalApplyActivity target = this.target;
    // A second call throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etMoney = null;
    target.tvBank = null;
    target.etAccount = null;
    target.etLinkMan = null;
    target.etPhone = null;

    // The listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    view7f08007b.setOnClickListener(null);
    view7f08007b = null;
    view7f0802b0.setOnClickListener(null);
    view7f0802b0 = null;
    view7f080202.setOnClickListener(null);
    view7f080202 = null;
    view7f08006f.setOnClickListener(null);
    view7f08006f = null;
  }
}
