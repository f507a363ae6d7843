/*
 * Binds AuthenticationStatusActivity's title bar field and forwards clicks on the title's left
 * button to myClick; unbind clears both.
 */
package com.obnoria.communityservice.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityservice.R;

public class AuthenticationStatusActivity_ViewBinding implements Unbinder {
  private AuthenticationStatusActivity target;

  /**
   * Held so unbind can remove the listener it set.
   */
  private View view2131230843;

  public AuthenticationStatusActivity_ViewBinding(AuthenticationStatusActivity target) {
    // Looks up views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationStatusActivity_ViewBinding(final AuthenticationStatusActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of another type, instead of leaving the field null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationStatusActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    view2131230843.setOnClickListener(null);
    view2131230843 = null;
  }
}
