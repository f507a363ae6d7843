/*
 * Connects OrderDetailsActivity to its layout. Required views are found under a root view and
 * stored in the activity's fields. Five views get debounced click listeners that all call myClick
 * with the clicked view: ImQR, llVoice, tvPhone, tvAddress and btn_title_left. Each of those five
 * is also held in a private field so that unbind can detach its listener. unbind nulls every field
 * it set, clears the listeners, and throws if called again.
 */
package com.obnoria.communityservice.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.lzy.ninegrid.NineGridView;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.view.step.HorizontalStepView;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Nulled by unbind, which makes a second unbind call detectable.
   */
  private OrderDetailsActivity target;

  /**
   * These views are held only for listener removal in unbind. Four of them are also activity
   * fields, but btn_title_left is not.
   */
  private View view7f080007;

  private View view7f08017a;

  private View view7f0802cd;

  private View view7f0802ae;

  private View view7f08007b;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // The decor view is the lookup root, so setContentView must already have run or every required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException with the quoted field name if the id is
    // missing or the view has another type. The types include NineGridView, HorizontalStepView and
    // MyRecyclerView, so the layout must use those exact classes or subclasses.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    // ImQR is both a field and a click target. The view is found once, cast to ImageView for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ImQR, "field 'ImQR' and method 'myClick'");
    target.ImQR = Utils.castView(view, R.id.ImQR, "field 'ImQR'", ImageView.class);
    view7f080007 = view;
    // The debouncing listener ignores a click that comes before the previous debounced click has
    // been re-enabled, so a rapid double tap calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvRecorderContent = Utils.findRequiredViewAsType(source, R.id.tvRecorderContent, "field 'tvRecorderContent'", TextView.class);
    // llVoice is fetched as a View and cast to LinearLayout, so the clickable area is the whole
    // layout rather than a child view.
    view = Utils.findRequiredView(source, R.id.llVoice, "field 'llVoice' and method 'myClick'");
    target.llVoice = Utils.castView(view, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
    view7f08017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // nineGridview, the text fields and the stuff list are bound without listeners. Any clicks on
    // them are handled outside this class.
    target.nineGridview = Utils.findRequiredViewAsType(source, R.id.nineGridview, "field 'nineGridview'", NineGridView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvLinkName = Utils.findRequiredViewAsType(source, R.id.tvLinkName, "field 'tvLinkName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'myClick'");
    target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view7f0802cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'myClick'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view7f0802ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvSeverPrice = Utils.findRequiredViewAsType(source, R.id.tvSeverPrice, "field 'tvSeverPrice'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", HorizontalStepView.class);
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    target.reStuff = Utils.findRequiredViewAsType(source, R.id.reStuff, "field 'reStuff'", MyRecyclerView.class);
    target.layoutStuff = Utils.findRequiredViewAsType(source, R.id.layoutStuff, "field 'layoutStuff'", LinearLayout.class);
    // btn_title_left is only a click target and sets no activity field. It goes to the same
    // myClick, which must branch on the view's id.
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
    OrderDetailsActivity target = this.target;
    // target is cleared first, so a repeated unbind throws here instead of calling methods on the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and any of its code that runs after unbind
    // must not use them.
    target.titleBar = null;
    target.tvShopName = null;
    target.ImQR = null;
    target.tvRecorderContent = null;
    target.llVoice = null;
    target.nineGridview = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvLinkName = null;
    target.tvPhone = null;
    target.tvTag = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.tvStatus = null;
    target.tvSeverPrice = null;
    target.orderStatus = null;
    target.layoutButtons = null;
    target.reStuff = null;
    target.layoutStuff = null;

    // The listeners are anonymous classes holding target. Detaching them removes the views'
    // references back to the activity.
    view7f080007.setOnClickListener(null);
    view7f080007 = null;
    view7f08017a.setOnClickListener(null);
    view7f08017a = null;
    view7f0802cd.setOnClickListener(null);
    view7f0802cd = null;
    view7f0802ae.setOnClickListener(null);
    view7f0802ae = null;
    view7f08007b.setOnClickListener(null);
    view7f08007b = null;
  }
}
