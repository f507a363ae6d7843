package com.obnoria.communityservice.util;

/**
 * 颜色工具
 */
public class ColorUtil {

    /**
     * baseColor with its alpha replaced by alpha, a 0..1 scale (0 transparent, 1 opaque). Values
     * outside are clamped, so 255 means fully opaque as well.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        if (alpha < 0f) {
            alpha = 0f;
        } else if (alpha > 1f) {
            alpha = 1f;
        }
        int a = Math.round(alpha * 255);
        return (a << 24) | (baseColor & 0x00ffffff);
    }
}
