/*
 * Connects LinkShopActivity to its layout. The constructor finds the title bar, list and refresh
 * layout by id, stores them in the activity's fields and sends clicks on the title's left button
 * to myClick. unbind clears all of this and may run only once.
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

public class LinkShopActivity_ViewBinding implements Unbinder {
  private LinkShopActivity target;

  private View btnTitleLeft;

  /**
   * Takes the window's decor view as the root, so the content view must be set before this
   * constructor runs.
   */
  public LinkShopActivity_ViewBinding(LinkShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LinkShopActivity_ViewBinding(final LinkShopActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, fails here with an exception naming the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeft = view;
    // Taps that come in quick succession are dropped by the debouncing listener before they reach
    // myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LinkShopActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.refreshLayout = null;

    btnTitleLeft.setOnClickListener(null);
    btnTitleLeft = null;
  }
}
