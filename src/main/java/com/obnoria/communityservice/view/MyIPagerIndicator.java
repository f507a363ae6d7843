/*
 * Draws a short horizontal line with rounded ends under the tabs of a MagicIndicator navigator,
 * and slides it between tab centres as the pager scrolls. The navigator passes in tab positions
 * through onPositionDataProvide. onPageScrolled then moves mAnchorX between the centres of the
 * current and next tabs and invalidates the view. onDraw strokes the line around that anchor in
 * the colour given to setmLineColor. Until position data arrives, scroll events are ignored and
 * the line is drawn around x 0.
 */
package com.obnoria.communityservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import q.rorbin.badgeview.DisplayUtil;

public class MyIPagerIndicator extends View implements IPagerIndicator {
    private Paint mPaint;
    private int mLineColor;

    private float mAnchorX;
    private List<PositionData> mPositionDataList;
    private Path mPath = new Path();
    private int mTriangleHeight;
    private int mTriangleWidth;

    /**
     * Linear, so the anchor moves in direct proportion to positionOffset; swapping the
     * interpolator changes only the easing.
     */
    private Interpolator mStartInterpolator = new LinearInterpolator();

    public MyIPagerIndicator(Context context) {
        super(context);
        init(context);
    }

    public MyIPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyIPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // This is the line's thickness; the round cap set in onDraw adds half of it at each end.
        mPaint.setStrokeWidth(DisplayUtil.dp2px(context, 6));

        // Only the quarter-width and the height are used: the line spans width/4 on each side of
        // the anchor, about 11dp in all, and sits height above the bottom.
        mTriangleWidth = DisplayUtil.dp2px(context, 22);
        mTriangleHeight = DisplayUtil.dp2px(context, 10);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }

        // On the last page position + 1 is past the final tab, so both ends go through the helper
        // rather than indexing the list directly.
        PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);
        float leftX = current.mLeft + (current.mRight - current.mLeft) / 2;
        float rightX = next.mLeft + (next.mRight - next.mLeft) / 2;
        // Example: centres 100 and 300 with positionOffset 0.25 give 100 + 200 * 0.25 = 150; tab
        // centres use integer halving of the width.
        mAnchorX = leftX + (rightX - leftX) * mStartInterpolator.getInterpolation(positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPositionDataProvide(List<PositionData> list) {
        mPositionDataList = list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Colour is read on every draw, so setmLineColor applies at the next invalidate; the
        // default 0 is fully transparent.
        mPaint.setColor(mLineColor);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPath.reset();
        // Integer division of mTriangleWidth by 4 rounds each half-length down to whole pixels.
        canvas.drawLine(mAnchorX - mTriangleWidth / 4, getHeight() - mTriangleHeight, mAnchorX + mTriangleWidth / 4, getHeight() - mTriangleHeight, mPaint);
    }

    public int getmLineColor() {
        return mLineColor;
    }

    public void setmLineColor(int mLineColor) {
        this.mLineColor = mLineColor;
    }

}
