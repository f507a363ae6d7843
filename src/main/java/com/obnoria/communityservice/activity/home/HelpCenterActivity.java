/*
 * Shows the help center as one swipeable page per help type fetched from the server. initData
 * starts the single request, and only a response whose state is "200" with non-null data reaches
 * initCommonNavigator. That method builds one HelpCenterFragment per entry for the view pager and
 * a tab strip over the same list. Because both draw from that one list in the same order, tab i
 * and page i always match, and ViewPagerHelper keeps the indicator in step with pager scrolling.
 * Any failed request leaves the screen with no tabs.
 */
package com.obnoria.communityservice.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.api.CommonInterface;
import com.obnoria.communityservice.entity.HelpTypeEntity;
import com.obnoria.communityservice.fragment.HelpCenterFragment;
import com.obnoria.communityservice.view.MyColorTransitionPagerTitleView;
import com.obnoria.communityservice.view.MyIPagerIndicator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // The tabs and pages exist only after this request succeeds; until then the pager has no
        // adapter.
        getHelptype();
    }

    @Override
    protected void addListener() {

    }

    /**
     * Runs on the main thread with a non-null list, because it touches views and reads list
     * entries; the Rx chain below ensures both. Example: three help types give three fragments and
     * three tabs, with page indexes 0 to 2.
     */
    private void initCommonNavigator(final List<HelpTypeEntity> list) {


        List<Fragment> fragments = new ArrayList<>();
        for (HelpTypeEntity entity : list) {
            fragments.add(new HelpCenterFragment(entity));
        }
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);


        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns the same count as the fragments built above, which keeps every tab index
                // inside the list.
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyColorTransitionPagerTitleView colorTransitionPagerTitleView = new MyColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(list.get(index).getName());
                // Each title view captures its own index, so tapping a tab jumps the pager to that
                // tab's page.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                // The line colour comes from the app theme resource, unlike the fixed gray and
                // black used for the titles.
                indicator.setmLineColor(ContextCompat.getColor(HelpCenterActivity.this, R.color.theme));
                return indicator;
            }
        });
        // With adjust mode off, the titles keep their own width and the strip can scroll when
        // there are many types, instead of sharing the width equally.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Bound last, after both the navigator and the pager adapter are set, so the indicator
        // follows page scroll and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        if (view.getId() == R.id.btn_title_left) {
            // Goes through onBackPressed rather than finish, so the normal back behaviour applies.
            onBackPressed();
        }
    }

    /**
     * 获取帮助类型
     */
    private void getHelptype() {
        NetWorkManager.getInstance(this)
                .retrofit
                .create(CommonInterface.class)
                .getHelpType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<HelpTypeEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading view shown here is hidden again in onError or onComplete,
                        // whichever ends the request.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<HelpTypeEntity>> result) {
                        // Any state other than "200" counts as failure: the server message is
                        // shown and no tabs are built.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 100);
                            return;
                        }
                        if (result.getData() == null) {
                            return;
                        }
                        initCommonNavigator(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error only hides the loading view; no message is
                        // shown and the pager stays empty.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

}
