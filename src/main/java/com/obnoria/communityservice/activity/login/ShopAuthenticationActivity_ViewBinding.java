/*
 * Wires ShopAuthenticationActivity to its layout. The constructor looks up each required view
 * under a root view, stores it in the activity's fields, and attaches a debounced click listener
 * to seven views. All seven call the activity's single myClick handler, which receives the clicked
 * view. Those seven views are also kept in private fields so that unbind can detach their
 * listeners later. unbind may be called only once, and afterwards the activity's view fields are
 * null.
 */
package com.obnoria.communityservice.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.view.QyImageView;

public class ShopAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private ShopAuthenticationActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners. Of these seven, only
   * reArea is also a field on the activity.
   */
  private View view7f080201;

  private View view7f08007b;

  private View view7f08007d;

  private View view7f080209;

  private View view7f080234;

  private View view7f080235;

  private View view7f08022a;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public ShopAuthenticationActivity_ViewBinding(ShopAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopAuthenticationActivity_ViewBinding(final ShopAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws an IllegalStateException naming the quoted field if the
    // id is absent from source or the view has another type. A layout missing any of these ids
    // therefore fails at bind time rather than on first use.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rgType, "field 'rgType'", RadioGroup.class);
    target.qyShopLogo = Utils.findRequiredViewAsType(source, R.id.qyShopLogo, "field 'qyShopLogo'", QyImageView.class);
    target.imZhengMian = Utils.findRequiredViewAsType(source, R.id.imZhengMian, "field 'imZhengMian'", ImageView.class);
    target.imFanMian = Utils.findRequiredViewAsType(source, R.id.imFanMian, "field 'imFanMian'", ImageView.class);
    target.reInfoTip = Utils.findRequiredViewAsType(source, R.id.reInfoTip, "field 'reInfoTip'", RelativeLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.imZhiZhao = Utils.findRequiredViewAsType(source, R.id.imZhiZhao, "field 'imZhiZhao'", ImageView.class);
    target.llZhiZhao = Utils.findRequiredViewAsType(source, R.id.llZhiZhao, "field 'llZhiZhao'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.rbPersonal = Utils.findRequiredViewAsType(source, R.id.rbPersonal, "field 'rbPersonal'", RadioButton.class);
    target.rbTeam = Utils.findRequiredViewAsType(source, R.id.rbTeam, "field 'rbTeam'", RadioButton.class);
    // reArea is both a field and a click target. It is found once as a plain View, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.reArea, "field 'reArea' and method 'myClick'");
    target.reArea = Utils.castView(view, R.id.reArea, "field 'reArea'", RelativeLayout.class);
    view7f080201 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been re-enabled. A quick double tap therefore reaches myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // From here on the views are only click targets and not fields. Every one of them goes to the
    // same myClick, which must branch on the view's id.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f08007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    view7f08007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reLogo, "method 'myClick'");
    view7f080209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvZhengMian, "method 'myClick'");
    view7f080234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvFanMian, "method 'myClick'");
    view7f08022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvZhiZhao, "method 'myClick'");
    view7f080235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopAuthenticationActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind throws here instead of calling
    // setOnClickListener on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Activity code that touches
    // these fields after unbind will see null.
    target.titleBar = null;
    target.rgType = null;
    target.qyShopLogo = null;
    target.imZhengMian = null;
    target.imFanMian = null;
    target.reInfoTip = null;
    target.tvArea = null;
    target.imZhiZhao = null;
    target.llZhiZhao = null;
    target.etName = null;
    target.tvInfo = null;
    target.rbPersonal = null;
    target.rbTeam = null;
    target.reArea = null;

    // The anonymous listeners capture target, so removing them cuts the link from the views back
    // to the activity.
    view7f080201.setOnClickListener(null);
    view7f080201 = null;
    view7f08007b.setOnClickListener(null);
    view7f08007b = null;
    view7f08007d.setOnClickListener(null);
    view7f08007d = null;
    view7f080209.setOnClickListener(null);
    view7f080209 = null;
    view7f080234.setOnClickListener(null);
    view7f080234 = null;
    view7f080235.setOnClickListener(null);
    view7f080235 = null;
    view7f08022a.setOnClickListener(null);
    view7f08022a = null;
  }
}
