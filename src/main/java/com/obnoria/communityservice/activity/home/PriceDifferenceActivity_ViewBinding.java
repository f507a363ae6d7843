/*
 * Binds a PriceDifferenceActivity to its layout by copying the title bar and the title and price
 * inputs into the activity's fields. It also sends clicks on the back button and the release
 * button to the activity's myClick. Clicks go through DebouncingOnClickListener, which drops a
 * second click that arrives before the first has been handled. The one-argument constructor uses
 * the window's decor view as the search root. unbind clears the fields and the listeners, and it
 * may run only once.
 */
package com.obnoria.communityservice.activity.home;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityservice.R;

public class PriceDifferenceActivity_ViewBinding implements Unbinder {
  private PriceDifferenceActivity target;

  /**
   * Each clickable view is held here only so that unbind can detach its listener later.
   */
  private View btnTitleLeftView;

  private View btnReleaseView;

  public PriceDifferenceActivity_ViewBinding(PriceDifferenceActivity target) {
    // The decor view is the top of the activity window, so any id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public PriceDifferenceActivity_ViewBinding(final PriceDifferenceActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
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
    PriceDifferenceActivity target = this.target;
    // A second unbind finds target already null and throws, which makes a double teardown visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etTitle = null;
    target.etPrice = null;

    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
  }
}
