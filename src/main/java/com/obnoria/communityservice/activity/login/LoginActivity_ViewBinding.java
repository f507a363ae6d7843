/*
 * Binds the login screen's views to the activity and sends clicks on seven views to the activity's
 * one myClick(View) handler through ButterKnife's debouncing listener. The constructor looks up
 * each view by id under the source view and puts typed references into five of the activity's
 * fields. It also keeps each clickable view in its own field so that unbind can detach it later.
 * unbind must run at most once: it nulls the activity's fields, clears every listener and drops
 * the stored views, and a second call throws.
 */
package com.obnoria.communityservice.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.communityservice.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private LoginActivity target;

  private View view2131230837;

  private View view2131230850;

  private View view2131230842;

  private View view2131231409;

  private View view2131231404;

  private View view2131231326;

  private View view2131231284;

  /**
   * When only the activity is given, its window's decor view is the search root, so any view in
   * the whole window can be found.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when the id is absent under source or the view is not
    // of the requested type, so a layout change surfaces here at bind time.
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // The button is looked up once, then cast for the field and given the listener, so the field
    // and the click target are the same view instance.
    view = Utils.findRequiredView(source, R.id.btnCode, "field 'btnSendCode' and method 'myClick'");
    target.btnSendCode = Utils.castView(view, R.id.btnCode, "field 'btnSendCode'", TextView.class);
    view2131230837 = view;
    // Debouncing suppresses a second click that arrives before the first one has been handled, so
    // a double tap does not run myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btLogin, "field 'btLogin' and method 'myClick'");
    target.btLogin = Utils.castView(view, R.id.btLogin, "field 'btLogin'", Button.class);
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctvAgreement, "field 'ctvAgreement' and method 'myClick'");
    target.ctvAgreement = Utils.castView(view, R.id.ctvAgreement, "field 'ctvAgreement'", CheckedTextView.class);
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // These four views only take clicks and are not stored on the activity; the view fields kept
    // here are the only references used to detach them.
    view = Utils.findRequiredView(source, R.id.rlClose, "method 'myClick'");
    view2131231409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserTip, "method 'myClick'");
    view2131231404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'myClick'");
    view2131231326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRegister, "method 'myClick'");
    view2131231284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Reading target into a local before nulling the field lets the cleanup below still reach the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.btLogin = null;
    target.ctvAgreement = null;

    // Clearing each listener stops a late click from calling into an activity whose fields are
    // already null.
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131231409.setOnClickListener(null);
    view2131231409 = null;
    view2131231404.setOnClickListener(null);
    view2131231404 = null;
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
    view2131231284.setOnClickListener(null);
    view2131231284 = null;
  }
}
