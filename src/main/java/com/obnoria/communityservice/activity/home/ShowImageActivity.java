package com.obnoria.communityservice.activity.home;

import android.app.Activity;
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

    private ArrayList<String> urls = new ArrayList<>();
    private int position = 0;

    /**
     * Opens the viewer on urls at position. A position outside the list starts at the first image.
     */
    public static void Show(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putStringArrayListExtra("urls", urls == null ? new ArrayList<String>() : new ArrayList<String>(urls));
        intent.putExtra("position", position);
        // Started from a non-activity context, the viewer needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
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
            ArrayList<String> list = bundle.getStringArrayList("urls");
            if (list != null) {
                urls = list;
            }
            position = bundle.getInt("position", 0);
        }
        if (position < 0 || position >= urls.size()) {
            position = 0;
        }
        viewPager.setAdapter(new ImageAdapter());
        viewPager.setCurrentItem(position, false);
        showIndex(position);
    }

    @Override
    protected void addListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = i;
                showIndex(i);
            }
        });
    }

    /**
     * Shows "2/5" for the second of five images, and nothing when there are none.
     */
    private void showIndex(int index) {
        if (urls.isEmpty()) {
            tvIndex.setText("");
        } else {
            tvIndex.setText((index + 1) + "/" + urls.size());
        }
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
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            ImageView imageView = new ImageView(ShowImageActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoad.showImage(ShowImageActivity.this, imageView, urls.get(i));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int i, Object object) {
            container.removeView((View) object);
        }
    }
}
