/*
 * Binds eleven views of the withdrawal-details layout to WithdrawalDetailsActivity fields and
 * sends clicks on the back button to myClick. unbind clears these fields and detaches the
 * listener, and it may run only once.
 */
package com.obnoria.communityservice.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityservice.R;

public class WithdrawalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to reject a second call.
   */
  private WithdrawalDetailsActivity target;

  /**
   * Only the back button gets a listener, so it is the only view kept here.
   */
  private View view7f08007b;

  public WithdrawalDetailsActivity_ViewBinding(WithdrawalDetailsActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalDetailsActivity_ViewBinding(final WithdrawalDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type, naming the field in
    // the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'tvBank'", TextView.class);
    target.reBank = Utils.findRequiredViewAsType(source, R.id.reBank, "field 'reBank'", RelativeLayout.class);
    target.tvAcc = Utils.findRequiredViewAsType(source, R.id.tvAcc, "field 'tvAcc'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);
    target.layotFeedback = Utils.findRequiredViewAsType(source, R.id.layotFeedback, "field 'layotFeedback'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f08007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvNo = null;
    target.tvStatus = null;
    target.tvMoney = null;
    target.tvBank = null;
    target.reBank = null;
    target.tvAcc = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvFeedback = null;
    target.layotFeedback = null;

    // Detaching the listener releases the anonymous listener that holds target.
    view7f08007b.setOnClickListener(null);
    view7f08007b = null;
  }
}
