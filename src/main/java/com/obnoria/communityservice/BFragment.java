/*
 * Fragment counterpart of BActivity: both launch helpers return without starting anything when
 * FastDoubleClick reports a quick repeat, and otherwise pass the class, bundle and request code on
 * to BaseFrament.
 */
package com.obnoria.communityservice;

import android.os.Bundle;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.utils.FastDoubleClick;

public abstract class BFragment extends BaseFrament {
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
