/*
 * Tabbed screen listing shop qualifications in three pages, one each for "goods", "server" and
 * "non". initData fills the tab titles first and then calls initCommonNavigator, because the
 * navigator's getCount and getTitleView read titleList. The navigator builds a MagicIndicator tab
 * strip, and ViewPagerHelper keeps it in step with the ViewPagerCompat pages. The right title
 * button opens SelectCertificateActivity with the type of the page currently shown.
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
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.fragment.ShopQualificationsFragment;
import com.obnoria.communityservice.view.MyColorTransitionPagerTitleView;
import com.obnoria.communityservice.view.MyIPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ShopQualificationsActivity extends BActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    /**
     * Titles are matched by index to the fragments created in initCommonNavigator, so both lists
     * must keep the same order and length.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_shop_qualifications;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        titleList.add("商城");
        titleList.add("服务");
        titleList.add("非标");
        initCommonNavigator();
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_title_right:
                // Page index maps to the same type strings the fragments were created with: 0 is
                // "goods", 1 is "server" and 2 is "non". Any other index keeps "goods".
                String type = "goods";
                if (viewPager.getCurrentItem()==0)
                    type = "goods";
                else if (1 == viewPager.getCurrentItem())
                    type = "server";
                else if (2 == viewPager.getCurrentItem())
                    type = "non";
                Bundle bundle=new Bundle();
                bundle.putString("type",type);
                mystartActivity(SelectCertificateActivity.class,bundle);
                break;
        }
    }

    private void initCommonNavigator() {
        List<Fragment> fragments = new ArrayList<>();
        // The order here sets the page indexes that myClick turns back into type strings.
        fragments.add(new ShopQualificationsFragment("goods"));
        fragments.add(new ShopQualificationsFragment("server"));
        fragments.add(new ShopQualificationsFragment("non"));

        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count comes from titleList, not from the fragment list.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyColorTransitionPagerTitleView simplePagerTitleView = new MyColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator myIPagerIndicator = new MyIPagerIndicator(context);
                myIPagerIndicator.setmLineColor(ContextCompat.getColor(ShopQualificationsActivity.this, R.color.theme));

                return myIPagerIndicator;
            }
        });
        // With adjust mode off, each tab keeps its own width and the strip can scroll, instead of
        // the tabs splitting the width equally.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Page scroll and selection events now drive the indicator. The tab clicks above drive the
        // pager in the other direction.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
