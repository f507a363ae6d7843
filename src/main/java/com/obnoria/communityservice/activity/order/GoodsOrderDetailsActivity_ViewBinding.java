/*
 * Connects GoodsOrderDetailsActivity to its layout. Required views are found under a root view and
 * stored in the activity's fields. Four views get debounced click listeners that all call myClick
 * with the clicked view: tvPhone, tvAddress, tvShopAddress and btn_title_left. Those four are also
 * kept in private fields so that unbind can detach the listeners. unbind nulls every bound field
 * and may be called only once.
 */
package com.obnoria.communityservice.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.view.step.HorizontalStepView;

public class GoodsOrderDetailsActivity_ViewBinding implements Unbinder {
  private GoodsOrderDetailsActivity target;

  private View view7f0802cd;

  private View view7f0802ae;

  private View view7f0802d8;

  private View view7f08007b;

  public GoodsOrderDetailsActivity_ViewBinding(GoodsOrderDetailsActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsOrderDetailsActivity_ViewBinding(final GoodsOrderDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws an IllegalStateException at bind time,
    // naming the quoted field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.tvLinkName = Utils.findRequiredViewAsType(source, R.id.tvLinkName, "field 'tvLinkName'", TextView.class);
    // These three text views are both fields and click targets. Each is fetched once as a View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'myClick'");
    target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view7f0802cd = view;
    // The debouncing listener ignores a click arriving before the previous one has been
    // re-enabled, so a fast double tap calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'myClick'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view7f0802ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShopAddress, "field 'tvShopAddress' and method 'myClick'");
    target.tvShopAddress = Utils.castView(view, R.id.tvShopAddress, "field 'tvShopAddress'", TextView.class);
    view7f0802d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvSeverPrice = Utils.findRequiredViewAsType(source, R.id.tvSeverPrice, "field 'tvSeverPrice'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", HorizontalStepView.class);
    // btn_title_left is only a click target, so no activity field is set for it.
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
    GoodsOrderDetailsActivity target = this.target;
    // Clearing target first makes a second unbind throw here rather than calling methods on the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.tvLinkName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvShopAddress = null;
    target.layoutButtons = null;
    target.tvShopName = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.tvStatus = null;
    target.tvSeverPrice = null;
    target.orderStatus = null;

    // The listeners capture target, so detaching them stops the views from keeping the activity
    // reachable.
    view7f0802cd.setOnClickListener(null);
    view7f0802cd = null;
    view7f0802ae.setOnClickListener(null);
    view7f0802ae = null;
    view7f0802d8.setOnClickListener(null);
    view7f0802d8 = null;
    view7f08007b.setOnClickListener(null);
    view7f08007b = null;
  }
}
