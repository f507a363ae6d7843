/*
 * Connects HelpCenterActivity to its layout. The constructor looks up the title bar, tab strip and
 * pager by id, stores them in the activity's fields and wires the title's left button to myClick.
 * unbind reverses this and may be called only once.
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

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  private View btnTitleLeft;

  /**
   * Uses the window's decor view as the root, so the layout must already be set on the activity
   * before this runs.
   */
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeft = view;
    // The debouncing listener drops a click that follows too quickly after one it has handled, so
    // a double tap does not run myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Removing the listener drops its reference to the activity, which it reached through target.
    btnTitleLeft.setOnClickListener(null);
    btnTitleLeft = null;
  }
}
