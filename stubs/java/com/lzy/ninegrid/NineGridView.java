// Stand-in for ninegridview's NineGridView (com.lzy.widget:ninegridview is not served); written from this app's calls.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Up to nine images in a grid of three square columns, each loaded through the shared
 * {@link ImageLoader}.
 */
public class NineGridView extends ViewGroup {
    /**
     * Images come from a plain list of URLs and are laid out in square cells with a fixed 3dp gap.
     * No custom XML attributes are read, and a lone image takes one cell like the rest. The
     * library takes its images through an adapter and reads its spacing, maximum count and
     * single-image size from attributes.
     */
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private static ImageLoader mImageLoader;

    private final int mGap;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * Replaces the shown images with the first nine of {@code urls} (null or empty shows none).
     */
    public void setImageUrls(List<String> urls) {
        removeAllViews();
        int count = urls == null ? 0 : Math.min(urls.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                mImageLoader.onDisplayImage(getContext(), imageView, urls.get(i));
            }
        }
        requestLayout();
    }

    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mGap * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int cell = cellSize(width);
            int rows = (count + COLUMNS - 1) / COLUMNS;
            height = rows * cell + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom();
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mGap);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    /**
     * Only onDisplayImage is called here; getCacheImage is never used.
     */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        /**
         * A bitmap already cached for {@code url}, or null.
         */
        Bitmap getCacheImage(String url);
    }
}
