/*
 * Binds the list and tips views of SelectCertificateFragment and sends clicks on btnRelease, which
 * has no field of its own, to myClick through a debouncing listener. unbind clears the fields and
 * the listener and throws if it is called twice.
 */
package com.obnoria.communityservice.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.R;

public class SelectCertificateFragment_ViewBinding implements Unbinder {
  private SelectCertificateFragment target;

  private View btnReleaseView;

  public SelectCertificateFragment_ViewBinding(final SelectCertificateFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRelease, "method 'myClick'");
    // The button is kept only so unbind can remove its listener.
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCertificateFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tvTips = null;

    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
  }
}
