/*
 * Shows one tab per certificate category, where each tab holds a SelectCertificateFragment in a
 * ViewPager under a MagicIndicator tab strip. initData reads the "type" extra and passes it to
 * getAuditList. On success, getAuditList hands the returned list to initCommonNavigator, which
 * builds the fragments and the tab titles from that list in the same order. The activity adds
 * itself to the shared Contents.tempActivity list in initView and removes itself in onDestroy, so
 * those two calls must stay paired. A loading indicator starts when the request is subscribed and
 * stops on error or on completion.
 */
package com.obnoria.communityservice.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import com.obnoria.communityservice.Contents;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.api.HomeInterface;
import com.obnoria.communityservice.entity.CertificateEntity;
import com.obnoria.communityservice.fragment.SelectCertificateFragment;
import com.obnoria.communityservice.view.MyColorTransitionPagerTitleView;
import com.obnoria.communityservice.view.MyIPagerIndicator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//选择证书
public class SelectCertificateActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_select_certificate;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // Registers this screen in the shared list; the removal in onDestroy has to match it.
        Contents.tempActivity.add(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, no request is made and the pager stays empty; a missing "type"
        // key is sent as an empty string.
        if (bundle != null) {
            String type = bundle.getString("type", "");
            getAuditList(type);
        }
    }

    /**
     * Page i of the pager and tab i of the strip both come from list.get(i), so tapping a tab and
     * swiping stay in step. The only caller passes a non-null list.
     */
    private void initCommonNavigator(List<CertificateEntity> list) {

        List<Fragment> fragmentList = new ArrayList<>();

        for (CertificateEntity certificateEntity : list) {
            fragmentList.add(new SelectCertificateFragment(certificateEntity));
        }

        // Fragments are handed to the adapter through this activity's support fragment manager in
        // list order.
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard only matters if the method gets a new caller, because
                // getAuditList already skips a null list.
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MyColorTransitionPagerTitleView colorTransitionPagerTitleView = new MyColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                // The tab text is the entity's name, at the same index as its fragment.
                colorTransitionPagerTitleView.setText(list.get(index).getName());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per tab, so each title jumps straight to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                indicator.setmLineColor(ContextCompat.getColor(SelectCertificateActivity.this, R.color.theme));
                return indicator;
            }
        });
        // With adjust mode off, titles keep their own widths and the strip can scroll, rather than
        // sharing the full width evenly.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow swipes on the pager, in addition to the taps handled
        // above.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        // Only the back button is routed here, and any other id falls through without effect.
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void addListener() {

    }

    /**
     * Sends the certificate type to the audit-list endpoint on an IO thread and handles the result
     * on the main thread.
     */
    private void getAuditList(String type) {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .getAuditList(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<CertificateEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<CertificateEntity>> result) {
                        // The server reports status as a string; any value other than "200" shows
                        // its message and leaves the page without tabs.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 100);
                            return;
                        }
                        // A success with no data builds nothing; onComplete still stops the
                        // loading indicator.
                        if (result.getData() == null) {
                            return;
                        }
                        initCommonNavigator(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure only hides the loading indicator, with no
                        // message, and the pager stays empty.
                        stopLoading();

                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // The activity leaves the shared list before the superclass teardown runs.
        Contents.tempActivity.remove(this);
        super.onDestroy();
    }

}
