/*
 * Connects ShopQualificationsActivity's title bar, tab indicator and pager fields to the views of
 * its layout, and sends clicks on both title-bar buttons to myClick through debouncing listeners.
 * unbind reverses this: it clears the activity's fields and removes both listeners.
 */
package com.obnoria.communityservice.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communityservice.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopQualificationsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind clears it first, so a second call throws.
   */
  private ShopQualificationsActivity target;

  private View btnTitleLeftView;
  private View btnTitleRightView;

  public ShopQualificationsActivity_ViewBinding(ShopQualificationsActivity target) {
    // The decor view covers the whole window, and every lookup is required, so each id must
    // already be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShopQualificationsActivity_ViewBinding(final ShopQualificationsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    // Both title-bar buttons are click targets only, with no fields in the activity. myClick tells
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    btnTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopQualificationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the buttons no
    // longer keep it alive.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTitleRightView.setOnClickListener(null);
    btnTitleRightView = null;
  }
}
