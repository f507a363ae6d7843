/*
 * Binds a SelectCertificateActivity to its layout by filling the title bar, tab indicator and view
 * pager fields. It sends clicks on the back button to the activity's myClick through a debounced
 * listener. The one-argument constructor searches from the window's decor view. unbind nulls the
 * fields and detaches the listener, and a second unbind throws IllegalStateException.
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

public class SelectCertificateActivity_ViewBinding implements Unbinder {
  private SelectCertificateActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View btnTitleLeftView;

  public SelectCertificateActivity_ViewBinding(SelectCertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCertificateActivity_ViewBinding(final SelectCertificateActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCertificateActivity target = this.target;
    // target is nulled on the first unbind, so the check makes a repeated call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;

    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
