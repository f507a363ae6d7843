/*
 * Looks up the title bar and etContent under a root view and sends clicks on the back and submit
 * buttons to myClick, where the view id picks the branch. unbind reverses every step and may run
 * only once.
 */
package com.obnoria.communityservice.activity.home;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityservice.R;

/**
 * Binds titleBar and etContent on the activity, and routes clicks on btn_title_left and btnSubmit
 * to its single myClick. unbind() undoes all of it.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View btnTitleLeftView;

  private View btnSubmitView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Defaults the root to the window's decor view, so the content view has to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // A missing id or a view of the wrong type throws, with the field named in the message.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'myClick'");
    btnSubmitView = view;
    // Debouncing drops a second click that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etContent = null;

    // Listeners are detached so that the views no longer hold a reference to the activity.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
