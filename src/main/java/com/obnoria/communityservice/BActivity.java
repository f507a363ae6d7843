/*
 * Abstract base activity that locks every subclass screen to portrait and drops launches made
 * through the base launch helpers while FastDoubleClick reports a quick repeat click, otherwise
 * passing them on to BaseCommonActivity.
 */
package com.obnoria.communityservice;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.utils.FastDoubleClick;

public abstract class BActivity extends BaseCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate, so the orientation is already set when the
        // base class does its own creation work.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void mystartActivity(Class<?> clazz, Bundle bundle) {
        //快速重复点击时不跳转
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        super.mystartActivity(clazz, bundle);
    }

    @Override
    protected void mystartActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        //快速重复点击时不跳转
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        super.mystartActivityForResult(clazz, bundle, requestCode);
    }
}
