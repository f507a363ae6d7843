/*
 * Main screen with two tabs, home and order, each backed by one fragment that is created once,
 * tagged, and from then on only hidden or shown. The tab buttons call showFragment, which in a
 * single transaction hides every known fragment and then shows or adds the chosen one. The
 * activity also starts a repeating location request whose listener saves latitude and longitude to
 * preferences as clat and clon, and it stops that request in onDestroy. It also asks UpdataAPP to
 * check for an app update.
 */
package com.obnoria.communityservice.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.update.UpdataAPP;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.Contents;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.fragment.HomeFragment;
import com.obnoria.communityservice.fragment.OrderFragment;
import com.obnoria.communityservice.util.MapLocationUtils;

public class MainActivity extends BActivity {

    @BindView(R.id.ctHome)
    CheckedTextView ctHome;
    @BindView(R.id.ctOrder)
    CheckedTextView ctOrder;
    private FragmentManager mFragmentManager;
    private HomeFragment mHomeFragment;
    private OrderFragment mOrderFragment;

    /**
     * Runs for each location fix; a null fix is ignored, so the last saved coordinates stay in
     * preferences.
     */
    TencentLocationListener locationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            if (tencentLocation == null) {
                //定位失败
                return;
            }
            // Coordinates are stored as strings, so 31.2 is saved as "31.2" and readers must parse
            // it back.
            String lat = tencentLocation.getLatitude() + "";
            String lon = tencentLocation.getLongitude() + "";
            SharedPreferencesUtils.setParam("clat", lat);
            SharedPreferencesUtils.setParam("clon", lon);
            LogUtil.v("TAG--", "lat=" + lat + "==lon=" + lon);
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }
    };

    @Override
    protected void initView() {
        mFragmentManager = getSupportFragmentManager();
        // Tabs that the system restored after a re-creation are known here too, so that
        // switching tabs hides them.
        mHomeFragment = (HomeFragment) mFragmentManager.findFragmentByTag("home");
        mOrderFragment = (OrderFragment) mFragmentManager.findFragmentByTag("order");


    }

    @Override
    protected void initData() {
        // Opens on the home tab; initView has already filled the fragment fields, so any restored
        // fragments get hidden.
        showFragment(1);
        //注册定位监听，记得在onDestroy里关闭。
        MapLocationUtils.getInstance(this).requestLocationLoop(locationListener);
        UpdataAPP.updataApp(this, Contents.APP_BASE_URL + "common/api/app/update/android");
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_main;
    }

    @OnClick({R.id.ctHome, R.id.ctOrder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ctHome:
                showFragment(1);
                break;
            case R.id.ctOrder:
                // The order tab opens only when a serverId is stored; when it is empty, the click
                // leaves the current tab as it is.
                String id = (String) SharedPreferencesUtils.getParam("serverId", "");
                if (TextUtils.isEmpty(id)) {

                } else {
                    showFragment(2);
                }
                break;
        }
    }

    /**
     * Hides whichever tab fragments exist so that only the one shown next stays visible; null
     * fields are skipped.
     */
    private void hidAllFragment(FragmentTransaction fragmentTransaction) {
        if (mHomeFragment != null) {
            fragmentTransaction.hide(mHomeFragment);
        }
        if (mOrderFragment != null) {
            fragmentTransaction.hide(mOrderFragment);
        }
    }

    /**
     * Tag 1 selects home and 2 selects order; any other value commits an empty transaction.
     * Because the fragment is looked up by tag, a second call reuses it instead of adding a
     * duplicate.
     */
    private void showFragment(int tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (tag) {
            case 1:
                ctHome.setChecked(true);
                ctOrder.setChecked(false);
                hidAllFragment(transaction);
                // 如果已经创建过，这里就不会为null
                mHomeFragment = (HomeFragment) mFragmentManager.findFragmentByTag("home");
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    // The tag "home" must match the one that initView and this method search for.
                    transaction.add(R.id.rvContent, mHomeFragment, "home");
                } else {
                    transaction.show(mHomeFragment);
                }
                break;
            case 2:
                ctHome.setChecked(false);
                ctOrder.setChecked(true);
                hidAllFragment(transaction);
                // 如果已经创建过，这里就不会为null
                mOrderFragment = (OrderFragment) mFragmentManager.findFragmentByTag("order");
                if (mOrderFragment == null) {
                    mOrderFragment = new OrderFragment();
                    transaction.add(R.id.rvContent, mOrderFragment, "order");
                } else {
                    transaction.show(mOrderFragment);
                }
                break;


        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Stops the loop started in initData, using the same listener instance, before the base
        // class tears down.
        MapLocationUtils.getInstance(this).stopLocation(locationListener);
        super.onDestroy();
    }
}
