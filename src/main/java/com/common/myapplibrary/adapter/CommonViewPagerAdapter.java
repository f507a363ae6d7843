/*
 * Serves a fixed list of fragments to a ViewPager by index. It uses the one-argument
 * FragmentPagerAdapter constructor, so the fragment lifecycle follows the pager's paging.
 */
package com.common.myapplibrary.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器（BEHAVIOR_SET_USER_VISIBLE_HINT：当前页收到setUserVisibleHint(true)，
 * BaseFrament据此回调onFragmentVisibleChange）
 */
public class CommonViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    @SuppressWarnings("deprecation")
    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Kept by reference; if the list changes later, notifyDataSetChanged is needed so that
        // getCount agrees.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
