/*
 * Full-screen image viewer. Show packs the URL list and the start index into the intent, and
 * initData reads them back. A ViewPager shows one ImageView per page, and tvIndex tracks the
 * current page. The URL list is the adapter's only data, so its size sets both the page count and
 * the counter's total.
 */
package com.obnoria.communityservice.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.util.ImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 * <p>
 * Pages through the given image URLs, starting at the given index. A tap on an image closes the
 * viewer.
 */
public class ShowImageActivity extends BActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvIndex)
    TextView tvIndex;

    /**
     * Replaced by the intent's list in initData; the empty default keeps the adapter at zero pages
     * when no extras arrive.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private int position = 0;

    /**
     * Opens the viewer on urls at position.
     */
    public static void Show(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        // The list is copied into an ArrayList because the intent extra only accepts that type,
        // which lets callers pass any List.
        intent.putStringArrayListExtra("urls", new ArrayList<String>(urls));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            urls = bundle.getStringArrayList("urls");
            position = bundle.getInt("position", 0);
        }
        viewPager.setAdapter(new ImageAdapter());
        // false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(position, false);
        // The counter is set here directly, because selecting page 0 while already on page 0 fires
        // no page-change callback.
        showIndex(position);
    }

    @Override
    protected void addListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showIndex(i);
            }
        });
    }

    /**
     * Shows "2/5" for the second of five images.
     */
    private void showIndex(int index) {
        tvIndex.setText((index + 1) + "/" + urls.size());
    }

    /**
     * One ImageView a page, made when the page is first needed and dropped when it leaves.
     */
    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the ImageView itself, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            ImageView imageView = new ImageView(ShowImageActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_CENTER scales the whole image into the page without cropping it.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoad.showImage(ShowImageActivity.this, imageView, urls.get(i));
            // The pager shows only the views that the adapter adds to the container itself.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int i, Object object) {
            // Removing the view when the pager drops the page keeps only nearby pages in memory.
            container.removeView((View) object);
        }
    }
}
