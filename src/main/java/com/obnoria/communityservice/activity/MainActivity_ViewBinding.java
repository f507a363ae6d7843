/*
 * Links MainActivity's two tab views to its fields and routes their clicks to onClick through
 * ButterKnife; unbind reverses every link and may run only once.
 */
package com.obnoria.communityservice.activity;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.communityservice.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View ctHomeView;
  private View ctOrderView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // When no explicit root is given, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that names this field and method when the layout lacks
    // ctHome.
    view = Utils.findRequiredView(source, R.id.ctHome, "field 'ctHome' and method 'onClick'");
    target.ctHome = Utils.castView(view, R.id.ctHome, "field 'ctHome'", CheckedTextView.class);
    ctHomeView = view;
    // The debouncing listener filters rapid repeat clicks before calling onClick, which then
    // decides what to do by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctOrder, "field 'ctOrder' and method 'onClick'");
    target.ctOrder = Utils.castView(view, R.id.ctOrder, "field 'ctOrder'", CheckedTextView.class);
    ctOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctHome = null;
    target.ctOrder = null;

    // The listeners are removed so these views stop calling into the released activity.
    ctHomeView.setOnClickListener(null);
    ctHomeView = null;
    ctOrderView.setOnClickListener(null);
    ctOrderView = null;
  }
}
