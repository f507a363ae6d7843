/*
 * Connects SetingsActivity's annotated fields and its myClick handler to the views of the
 * activity's layout. The constructor looks up each view by id, casts it to the field's type and
 * assigns it. For each clickable id it installs a DebouncingOnClickListener that forwards the
 * clicked view to myClick. The clickable views are kept in private fields so that unbind can
 * remove their listeners and then drop both the activity's view references and its own.
 */
package com.obnoria.communityservice.activity.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityservice.R;

public class SetingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, so a second unbind call throws.
   */
  private SetingsActivity target;

  private View rbXxiView;
  private View rbKgongView;
  private View rbNoView;
  private View rbYesView;
  private View btnTitleLeftView;
  private View tvLogOutView;
  private View reFeedBackView;
  private View rvHelpCenterView;
  private View rvAboutView;
  private View rvUpdateView;
  private View reCallPhoneView;

  /**
   * Binds against the window's decor view. The lookups are "required" ones, so the activity's
   * layout must already contain every id when this runs.
   */
  public SetingsActivity_ViewBinding(SetingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetingsActivity_ViewBinding(final SetingsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the error message when the view is missing or has the
    // wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rgWorkStatus = Utils.findRequiredViewAsType(source, R.id.rgWorkStatus, "field 'rgWorkStatus'", RadioGroup.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rgType, "field 'rgType'", RadioGroup.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    // Views that are both a field and a click target are found once and then cast, so the same
    // View instance serves as the field and as the listener holder.
    view = Utils.findRequiredView(source, R.id.rbXxi, "field 'rbXxi' and method 'myClick'");
    target.rbXxi = Utils.castView(view, R.id.rbXxi, "field 'rbXxi'", RadioButton.class);
    rbXxiView = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding to myClick,
    // which matters here because each click can start a network request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbKgong, "field 'rbKgong' and method 'myClick'");
    target.rbKgong = Utils.castView(view, R.id.rbKgong, "field 'rbKgong'", RadioButton.class);
    rbKgongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbNo, "field 'rbNo' and method 'myClick'");
    target.rbNo = Utils.castView(view, R.id.rbNo, "field 'rbNo'", RadioButton.class);
    rbNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbYes, "field 'rbYes' and method 'myClick'");
    target.rbYes = Utils.castView(view, R.id.rbYes, "field 'rbYes'", RadioButton.class);
    rbYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // viewRed is a field only; it gets no click listener.
    target.viewRed = Utils.findRequiredView(source, R.id.viewRed, "field 'viewRed'");
    // The back button in the title bar is a click target only, with no matching field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogOut, "method 'myClick'");
    tvLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reFeedBack, "method 'myClick'");
    reFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvHelpCenter, "method 'myClick'");
    rvHelpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvAbout, "method 'myClick'");
    rvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvUpdate, "method 'myClick'");
    rvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reCallPhone, "method 'myClick'");
    reCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rgWorkStatus = null;
    target.rgType = null;
    target.tvVersion = null;
    target.rbXxi = null;
    target.rbKgong = null;
    target.rbNo = null;
    target.rbYes = null;
    target.viewRed = null;

    // Removing each listener drops the anonymous classes that reference the activity, so the views
    // no longer hold it after unbinding.
    rbXxiView.setOnClickListener(null);
    rbXxiView = null;
    rbKgongView.setOnClickListener(null);
    rbKgongView = null;
    rbNoView.setOnClickListener(null);
    rbNoView = null;
    rbYesView.setOnClickListener(null);
    rbYesView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    tvLogOutView.setOnClickListener(null);
    tvLogOutView = null;
    reFeedBackView.setOnClickListener(null);
    reFeedBackView = null;
    rvHelpCenterView.setOnClickListener(null);
    rvHelpCenterView = null;
    rvAboutView.setOnClickListener(null);
    rvAboutView = null;
    rvUpdateView.setOnClickListener(null);
    rvUpdateView = null;
    reCallPhoneView.setOnClickListener(null);
    reCallPhoneView = null;
  }
}
