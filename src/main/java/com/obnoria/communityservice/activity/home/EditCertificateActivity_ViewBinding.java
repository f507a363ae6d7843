/*
 * Wires the activity's fields and click handlers by looking up each id under a root view, the
 * decor view by default, and undoes the wiring in unbind, which may run only once.
 */
package com.obnoria.communityservice.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.R;

/**
 * Binds titleBar, tvName, tvInfo, tvTips and rvContent on the activity, and routes clicks on
 * btn_title_left and btn_title_right2 to its single myClick. unbind() undoes all of it.
 */
public class EditCertificateActivity_ViewBinding implements Unbinder {
  private EditCertificateActivity target;

  private View btnTitleLeftView;

  private View btnTitleRight2View;

  public EditCertificateActivity_ViewBinding(EditCertificateActivity target) {
    // The window's decor view is the root that every id is searched under, so the content view has
    // to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public EditCertificateActivity_ViewBinding(final EditCertificateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the id is missing
    // or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    // The button view is kept so that unbind can detach its listener later.
    btnTitleLeftView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a fast double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    btnTitleRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditCertificateActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvTips = null;
    target.rvContent = null;

    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTitleRight2View.setOnClickListener(null);
    btnTitleRight2View = null;
  }
}
