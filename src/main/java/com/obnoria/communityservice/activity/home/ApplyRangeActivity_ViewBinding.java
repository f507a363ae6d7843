/*
 * Wires ApplyRangeActivity's view fields and its title-bar back button to a layout, and undoes
 * that wiring in unbind. Fields are looked up by id in the given root view, and clicks on the back
 * button are forwarded to myClick.
 */
package com.obnoria.communityservice.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obnoria.communityservice.R;

public class ApplyRangeActivity_ViewBinding implements Unbinder {
  private ApplyRangeActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View view2131230843;

  public ApplyRangeActivity_ViewBinding(ApplyRangeActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyRangeActivity_ViewBinding(final ApplyRangeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvHisContent = Utils.findRequiredViewAsType(source, R.id.rvHisContent, "field 'rvHisContent'", MyRecyclerView.class);
    target.etSerch = Utils.findRequiredViewAsType(source, R.id.etSerch, "field 'etSerch'", EditText.class);
    target.llHistry = Utils.findRequiredViewAsType(source, R.id.llHistry, "field 'llHistry'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230843 = view;
    // Rapid repeated taps are debounced before myClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyRangeActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvHisContent = null;
    target.etSerch = null;
    target.llHistry = null;
    target.refreshLayout = null;

    view2131230843.setOnClickListener(null);
    view2131230843 = null;
  }
}
