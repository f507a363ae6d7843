/*
 * Dialog-style screen for a lost session: when created, it removes the JPush alias and clears
 * saved preferences through SharedPreferencesUtils. Its OK button closes every activity tracked by
 * ActivityCollector and opens LoginActivity.
 */
package com.obnoria.communityservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.slideback.util.SlideBackUtil;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.login.LoginActivity;

public class OfflineActivity extends Activity {

    /**
     * 掉线提示框
     */
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_context)
    TextView tvDialogContext;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_offline_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SlideBackUtil.isNeedSlideBack = false;
        ButterKnife.bind(this);
        JPushInterface.deleteAlias(this, 1003);
        SharedPreferencesUtils.ClearData();
    }

    @OnClick({R.id.btn_ok})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // finishAll runs before LoginActivity starts, so it does not close the new login
                // screen; this plain Activity then finishes itself explicitly.
                ActivityCollector.finishAll();
                startActivity(new Intent(OfflineActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * Back is swallowed, so the only way out is the OK button.
     */
    @Override
    public void onBackPressed() {
        //不让后退
    }
}
