/*
 * Binds OrderFragment's layout views to its fields and sends clicks on the two menu areas to its
 * onClick. Every lookup is required, so the constructor must get the inflated layout that holds
 * each id. unbind clears the fields and listeners once; a second call throws.
 */
package com.obnoria.communityservice.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obnoria.communityservice.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  /**
   * The two clickable views are kept here only so unbind can detach their listeners.
   */
  private View rlLeftMenuView;
  private View rlRightMenuView;

  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.ctLeftMenu = Utils.findRequiredViewAsType(source, R.id.ctLeftMenu, "field 'ctLeftMenu'", CheckedTextView.class);
    target.ctRightMenu = Utils.findRequiredViewAsType(source, R.id.ctRightMenu, "field 'ctRightMenu'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.rlLeftMenu, "field 'rlLeftMenu' and method 'onClick'");
    target.rlLeftMenu = Utils.castView(view, R.id.rlLeftMenu, "field 'rlLeftMenu'", RelativeLayout.class);
    rlLeftMenuView = view;
    // The debouncing listener drops a click that arrives while another click is still being
    // handled, so a quick double tap does not open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRightMenu, "field 'rlRightMenu' and method 'onClick'");
    target.rlRightMenu = Utils.castView(view, R.id.rlRightMenu, "field 'rlRightMenu'", RelativeLayout.class);
    rlRightMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind finds target already cleared and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.ctLeftMenu = null;
    target.ctRightMenu = null;
    target.rlLeftMenu = null;
    target.rlRightMenu = null;
    target.refreshLayout = null;

    rlLeftMenuView.setOnClickListener(null);
    rlLeftMenuView = null;
    rlRightMenuView.setOnClickListener(null);
    rlRightMenuView = null;
  }
}
