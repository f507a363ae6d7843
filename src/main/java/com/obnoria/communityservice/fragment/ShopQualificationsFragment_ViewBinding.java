/*
 * Butter Knife binding: finds rvContent in the given view when constructed, and nulls it in
 * unbind. The target reference is cleared first, so a second unbind throws IllegalStateException.
 */
package com.obnoria.communityservice.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.R;

public class ShopQualificationsFragment_ViewBinding implements Unbinder {
  private ShopQualificationsFragment target;

  public ShopQualificationsFragment_ViewBinding(ShopQualificationsFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopQualificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
