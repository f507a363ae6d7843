// Stand-in for BigImageViewPager's preview screen (the library is not served); a small pager written for ImagePreview.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipes through the given images, starting at the given index, with "n/total" on top. A vertical
 * swipe closes it when allowed (down: drag close; up: up drag close).
 */
public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_IMAGES = "cc.shinichi.library.IMAGES";
    public static final String EXTRA_INDEX = "cc.shinichi.library.INDEX";
    public static final String EXTRA_DRAG_CLOSE = "cc.shinichi.library.DRAG_CLOSE";
    public static final String EXTRA_UP_DRAG_CLOSE = "cc.shinichi.library.UP_DRAG_CLOSE";

    private List<String> images;
    private TextView indexView;
    private boolean dragClose;
    private boolean upDragClose;
    private float downX;
    private float downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        dragClose = getIntent().getBooleanExtra(EXTRA_DRAG_CLOSE, false);
        upDragClose = getIntent().getBooleanExtra(EXTRA_UP_DRAG_CLOSE, false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a plain ImageView filled by Glide, with no pinch zoom, unlike the
                // library's preview, which lets the user zoom into large images.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView);
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indexView = new TextView(this);
        indexView.setTextColor(Color.WHITE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        indexView.setPadding(padding, padding, padding, padding);
        root.addView(indexView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        index = Math.max(0, Math.min(index, images.size() - 1));
        pager.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        indexView.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // A mostly vertical swipe of a few touch slops.
            boolean vertical = Math.abs(dy) > 4 * ViewConfiguration.get(this).getScaledTouchSlop()
                    && Math.abs(dy) > 2 * Math.abs(dx);
            if (vertical && ((dy > 0 && dragClose) || (dy < 0 && upDragClose))) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
