/*
 * Connects the layout of HomeFragment to its fields and click handler. The constructor looks up
 * each required view by id, assigns it to the matching fragment field, and wires six clickable
 * views to HomeFragment.onClick. Those views are kept in fields so unbind can detach their
 * listeners and clear every reference afterwards.
 */
package com.obnoria.communityservice.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.ViewPagerCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.view.QyImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private HomeFragment target;

  /**
   * Each of the six view fields holds a clicked view only so unbind can remove its listener.
   */
  private View view7f080179;

  private View view7f08012b;

  private View view7f08020a;

  private View view7f08022f;

  private View view7f08022e;

  private View view7f080233;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change shows up at bind time rather than as a later null field.
    target.reHead = Utils.findRequiredViewAsType(source, R.id.reHead, "field 'reHead'", RelativeLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
    target.llHeadParent = Utils.findRequiredViewAsType(source, R.id.llHeadParent, "field 'llHeadParent'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", QyImageView.class);
    target.tvRenzheng = Utils.findRequiredViewAsType(source, R.id.tvRenzheng, "field 'tvRenzheng'", TextView.class);
    target.tvLinkShop = Utils.findRequiredViewAsType(source, R.id.tvLinkShop, "field 'tvLinkShop'", TextView.class);
    target.tvWorkState = Utils.findRequiredViewAsType(source, R.id.tvWorkState, "field 'tvWorkState'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.llUserInfo, "method 'onClick'");
    view7f080179 = view;
    // The debouncing listener drops repeated taps that land before its re-enable runs, so a double
    // tap does not start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imSet, "method 'onClick'");
    view7f08012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reRenzheng, "method 'onClick'");
    view7f08020a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvRange, "method 'onClick'");
    view7f08022f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvLinkShop, "method 'onClick'");
    view7f08022e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvWallet, "method 'onClick'");
    view7f080233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call throws rather than failing silently on already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reHead = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.headImage = null;
    target.llHeadParent = null;
    target.tvName = null;
    target.tvType = null;
    target.tvMoney = null;
    target.ivHead = null;
    target.tvRenzheng = null;
    target.tvLinkShop = null;
    target.tvWorkState = null;
    target.appbar = null;

    // Removing the listeners drops each view's reference to the fragment, so the views no longer
    // keep it alive after unbinding.
    view7f080179.setOnClickListener(null);
    view7f080179 = null;
    view7f08012b.setOnClickListener(null);
    view7f08012b = null;
    view7f08020a.setOnClickListener(null);
    view7f08020a = null;
    view7f08022f.setOnClickListener(null);
    view7f08022f = null;
    view7f08022e.setOnClickListener(null);
    view7f08022e = null;
    view7f080233.setOnClickListener(null);
    view7f080233 = null;
  }
}
