/*
 * Drives the registration screen through one click handler. The back button leaves the screen. The
 * code link shows a toast and writes "123456" into the code field with no network call. Next opens
 * ShopAuthenticationActivity. The layout comes from findViewByLayout, and the two views are
 * injected before initView runs.
 */
package com.obnoria.communityservice.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.R;

public class RegisterActivity extends BActivity {


    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.etMsgCode)
    EditText etMsgCode;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_register;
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

    /**
     * The generated binding routes all three ids here, so the switch on view id picks the action.
     */
    @OnClick({R.id.btn_title_left, R.id.tvMsgCode,R.id.tvNext})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:

                onBackPressed();
                break;
            case R.id.tvMsgCode:
                ToastUtils.showToast("验证码",Toast.LENGTH_LONG);
                // The code field is filled locally, so nothing here checks what the user types
                // later.
                etMsgCode.setText("123456");
                break;
            case R.id.tvNext:

                mystartActivity(ShopAuthenticationActivity.class);
                break;
            default:
                break;
        }
    }
}
