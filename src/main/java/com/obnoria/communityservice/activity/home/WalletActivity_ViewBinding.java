/*
 * Connects WalletActivity's view fields and click handler to the inflated layout, and disconnects
 * them again. The constructor looks each view up by id in the activity's decor view, or in a given
 * root, and fails if one is absent or of the wrong type. It routes clicks on the type row, the
 * title bar's back button and the withdrawal button to myClick. unbind may run only once: it
 * clears the activity's fields and the three click listeners.
 */
package com.obnoria.communityservice.activity.home;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obnoria.communityservice.R;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;
    /**
     * These views are kept only so unbind can detach their click listeners.
     */
    private View rvTypeView;
    private View btnTitleLeftView;
    private View tvWithdrawalView;

    public WalletActivity_ViewBinding(WalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.reHead = Utils.findRequiredViewAsType(source, R.id.reHead, "field 'reHead'", RelativeLayout.class);
        target.nvScroll = Utils.findRequiredViewAsType(source, R.id.nvScroll, "field 'nvScroll'", NestedScrollView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
        target.ctType = Utils.findRequiredViewAsType(source, R.id.ctType, "field 'ctType'", CheckedTextView.class);
        // rvType is both a bound field and a click source, so it is found once and then cast.
        View view = Utils.findRequiredView(source, R.id.rvType, "field 'rvType' and method 'myClick'");
        target.rvType = Utils.castView(view, R.id.rvType, "field 'rvType'", RelativeLayout.class);
        rvTypeView = view;
        // Clicks pass through ButterKnife's debouncing listener, which drops a click that follows
        // another too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }
        });
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
        target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tvMyMoney, "field 'tvMyMoney'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        btnTitleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWithdrawal, "method 'myClick'");
        tvWithdrawalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WalletActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.reHead = null;
        target.nvScroll = null;
        target.rvContent = null;
        target.ctType = null;
        target.rvType = null;
        target.llRoot = null;
        target.tvMyMoney = null;
        target.refreshLayout = null;

        // Listeners are detached so the views no longer call back into the activity.
        rvTypeView.setOnClickListener(null);
        rvTypeView = null;
        btnTitleLeftView.setOnClickListener(null);
        btnTitleLeftView = null;
        tvWithdrawalView.setOnClickListener(null);
        tvWithdrawalView = null;
    }
}
