package com.obnoria.communityservice.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds refreshLayout and rvContent from the inflated view, in the form butterknife-compiler
 * writes (the processor does not run in this build, so the binding is kept with the class).
 * findRequiredViewAsType throws if an id is absent or the view is of another type.
 */
public class HomeContentFragment_ViewBinding implements Unbinder {
  private HomeContentFragment target;

  public HomeContentFragment_ViewBinding(HomeContentFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvContent = null;
  }
}
