/*
 * Binds a ServiceRangeActivity to its layout by filling the title bar, list and refresh layout
 * fields. Clicks on the back button and the release button go to the activity's myClick through
 * debounced listeners, which ignore a repeat click that arrives before the first is handled. The
 * one-argument constructor searches from the window's decor view. unbind clears the fields and
 * both listeners, and calling it a second time throws.
 */
package com.obnoria.communityservice.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obnoria.communityservice.R;

public class ServiceRangeActivity_ViewBinding implements Unbinder {
  private ServiceRangeActivity target;

  /**
   * Clickable views are stored only so that unbind can detach their listeners.
   */
  private View btnTitleLeftView;

  private View btnReleaseView;

  public ServiceRangeActivity_ViewBinding(ServiceRangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceRangeActivity_ViewBinding(final ServiceRangeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The same local variable is reused for the second view, so each view is saved to its own
    // field before the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.btnRelease, "method 'myClick'");
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceRangeActivity target = this.target;
    // The first unbind nulls target, so a repeated call is caught here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.refreshLayout = null;

    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
  }
}
