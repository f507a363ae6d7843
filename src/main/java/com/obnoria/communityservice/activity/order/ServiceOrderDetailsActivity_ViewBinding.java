/*
 * Connects ServiceOrderDetailsActivity's annotated fields and its myClick handler to the views of
 * its layout, and undoes that on unbind. The constructor looks up each view by id and assigns the
 * five fields. It also gives five views a debouncing listener that forwards to myClick. unbind
 * clears the fields and listeners, and it may run only once per binding.
 */
package com.obnoria.communityservice.activity.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.view.OrderDetailsStatusView;

public class ServiceOrderDetailsActivity_ViewBinding implements Unbinder {
    private ServiceOrderDetailsActivity target;

    /**
     * Clicked views are kept so that unbind can remove their listeners. The title back button,
     * address and phone views have no activity field, so these references are the only hold on
     * them.
     */
    private View viewTvConfirm;
    private View viewTvCancel;
    private View viewBtnTitleLeft;
    private View viewAddress;
    private View viewTvPhone;

    public ServiceOrderDetailsActivity_ViewBinding(ServiceOrderDetailsActivity target) {
        // Binding an activity directly uses its window's decor view as the root for all id
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceOrderDetailsActivity_ViewBinding(final ServiceOrderDetailsActivity target, View source) {
        this.target = target;

        // A required lookup throws IllegalStateException naming the field when the id is absent
        // from the layout or the view is not of the declared type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
        target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", OrderDetailsStatusView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'myClick'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        // DebouncingOnClickListener suppresses further clicks, on this or any other debounced
        // view, until the main thread runs the re-enable it posts after the first click, so a
        // quick double tap reaches myClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'myClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        viewBtnTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.address, "method 'myClick'");
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPhone, "method 'myClick'");
        viewTvPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ServiceOrderDetailsActivity target = this.target;
        // Calling unbind a second time throws here, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvContent = null;
        target.orderStatus = null;
        target.tvConfirm = null;
        target.tvCancel = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity after unbinding.
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewBtnTitleLeft.setOnClickListener(null);
        viewBtnTitleLeft = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewTvPhone.setOnClickListener(null);
        viewTvPhone = null;
    }
}
