/*
 * Shared default settings for an animated text effect: font size, color, run time, travel
 * distance, start and end opacity, and start and end vertical offsets.
 */
package com.talriza.mo9.helper.view;

import android.graphics.Color;

public interface IGoodView {
    public static final String TEXT = "";
    // 文字大小
    public static final int TEXT_SIZE = 16;
    // 文字颜色
    public static final int TEXT_COLOR = Color.RED;
    // 动画执行时间
    public static final int DURATION = 800;
    // 动画移动距离
    public static final int DISTANCE = 80;
    // 动画开始透明度
    public static final float FROM_ALPHA = 1.0f;
    // 动画结束透明度
    public static final float TO_ALPHA = 0.0f;
    // 动画移动，结束位置的Y偏移
    public static final int TO_Y_DELTA = DISTANCE;
    // 动画移动，开始位置的Y偏移
    public static final int FROM_Y_DELTA = 0;
}
