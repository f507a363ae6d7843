/*
 * Binds WebActivity's title bar and WebView fields from a root view, and sends debounced clicks on
 * btn_title_left to myClick. That button is held in a private field only so that unbind can remove
 * its listener. unbind nulls the activity's fields and throws if called a second time.
 */
package com.obnoria.communityservice.activity.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityservice.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View view7f08007b;

  public WebActivity_ViewBinding(WebActivity target) {
    // Looks up views under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // Throws at bind time, naming the field, if the layout lacks wvContent or it is not a WebView.
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'wvContent'", WebView.class);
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
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.wvContent = null;

    view7f08007b.setOnClickListener(null);
    view7f08007b = null;
  }
}
