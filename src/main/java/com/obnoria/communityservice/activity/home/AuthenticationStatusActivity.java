/*
 * Shows a fixed authentication-status screen whose only behaviour is immersive title-bar setup and
 * a back button; it loads no data and registers no listeners.
 */
package com.obnoria.communityservice.activity.home;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.R;

/**
 * 认证状态
 */
public class AuthenticationStatusActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_authentication_status;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                // The back button goes through onBackPressed, so the normal back handling applies
                // rather than a direct finish.
                onBackPressed();
                break;
        }
    }
}
