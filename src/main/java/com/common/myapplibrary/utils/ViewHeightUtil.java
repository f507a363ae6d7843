/*
 * Sizes a view's layout params from design dimensions given in dp. The column-based methods take
 * the window width, subtract the padding and divide by the column count to get a cell width. Where
 * a height is needed, they scale that width by the design aspect ratio. Each method writes
 * straight into view.getLayoutParams(), so the view must already have layout params.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.view.View;

public class ViewHeightUtil {
    //根据屏幕分辨率进行适配控件高度,根据给出的具体尺寸对照，根据具体的结构进行考量进行适配
    public static void setViewHeight(Context context, View view, int padding, int column, int baseWidth, int baseHeight) {
        //把设计尺寸（单位dp），转成当前屏幕下px
        int paddingPx = DisplayUtil.dip2px(context, padding);
        int baseWidthPx = DisplayUtil.dip2px(context, baseWidth);
        int baseHeightPx = DisplayUtil.dip2px(context, baseHeight);

        //求两个参数对应自适应后的比例（浮点型）
        float ratio = (baseHeightPx * 1f) / (baseWidthPx * 1f);
        //控件实际的宽
        int realWidth = (ScreenUtil.getWindowSize(context)[0] - paddingPx) / column;
        //控件适配后实际的高
        int realHeight = (int) (realWidth * ratio);
        // Example: with a window width of 1080px and a density of 3, a padding of 20dp becomes
        // 60px, and 3 columns give (1080-60)/3 = 340px. A 100x150dp design gives a ratio of 1.5,
        // so the height becomes 510px. A column count of 0 throws ArithmeticException.
        view.getLayoutParams().height = realHeight;
    }

    //根据屏幕分辨率进行适配控件宽高
    public static void setViewSize(Context context, View view, int baseWidth, int baseHeight) {
        //把设计尺寸（单位dp），转成当前屏幕下px
        int realW = ScreenUtil.getScreenDisplay(context)[0];
        int realH = ScreenUtil.getScreenDisplay(context)[0];

        int designWidthPx = DisplayUtil.dip2px(context, baseWidth);
        int designHeightPx = DisplayUtil.dip2px(context, baseHeight);

        //求两个参数对应自适应后的比例（浮点型）
        float ratioW = (designWidthPx * 1f) / (realW * 1f);
        float ratioH = (designHeightPx * 1f) / (realH * 1f);

        //控件实际的宽
        int resultWidth = (int) (realW * ratioW);
        // realW and realH cancel out, so resultWidth and resultHeight come out as the design sizes
        // in px, up to float rounding.
        int resultHeight = (int) (realH * ratioH);
        // When the two design sizes or the two ratios are equal, the else branch makes the view
        // square using the width.
        if (designWidthPx != designHeightPx && ratioW != ratioH) {
            view.getLayoutParams().width = resultWidth;
            view.getLayoutParams().height = resultHeight;
        } else {
            view.getLayoutParams().width = resultWidth;
            view.getLayoutParams().height = resultWidth;
        }
    }

    //根据屏幕分辨率进行适配控件宽度,根据给出的具体尺寸对照，根据具体的结构进行考量进行适配
    public static void setViewWidth(Context context, View view, int padding, int column, int baseWidth, int baseHeight) {
        //把设计尺寸（单位dp），转成当前屏幕下px
        int paddingPx = DisplayUtil.dip2px(context, padding);
        int baseWidthPx = DisplayUtil.dip2px(context, baseWidth);
        int baseHeightPx = DisplayUtil.dip2px(context, baseHeight);

        //控件实际的宽
        int realWidth = (ScreenUtil.getWindowSize(context)[0] - paddingPx) / column;
        // Only the width changes; the height keeps whatever value the layout params already hold.
        view.getLayoutParams().width = realWidth;
    }

    //根据屏幕分辨率进行适配控件宽高,根据给出的具体尺寸对照，根据具体的结构进行考量进行适配
    public static void setViewSize(Context context, View view, int padding, int column, int baseWidth, int baseHeight) {
        //把设计尺寸（单位dp），转成当前屏幕下px
        int paddingPx = DisplayUtil.dip2px(context, padding);
        int baseWidthPx = DisplayUtil.dip2px(context, baseWidth);
        int baseHeightPx = DisplayUtil.dip2px(context, baseHeight);

        //求两个参数对应自适应后的比例（浮点型）
        float ratio = (baseHeightPx * 1f) / (baseWidthPx * 1f);
        //控件实际的宽
        int realWidth = (ScreenUtil.getWindowSize(context)[0] - paddingPx) / column;
        //控件适配后实际的高
        int realHeight = (int) (realWidth * ratio);
        // Both dimensions are written here, using the same cell width and ratio-based height as
        // setViewHeight.
        view.getLayoutParams().height = realHeight;
        view.getLayoutParams().width = realWidth;
    }
}
