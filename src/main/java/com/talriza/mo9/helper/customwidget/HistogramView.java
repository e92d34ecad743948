/*
 * Draws labelled bars from two inputs that are set separately, and each setter requests a redraw.
 * onMeasure supplies a 200dp default height. onDraw divides the padded width into equal columns
 * and scales every bar against the largest value, keeping a text band above the bars and another
 * below the axis.
 */
package com.talriza.mo9.helper.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar chart: one bar per x label (e.g. the week's days), bar heights scaled to the largest
 * value, each value written above its bar and each label below it.
 */
public class HistogramView extends View {

    /**
     * Starts empty so that onDraw can read its length before any setter has run.
     */
    private String[] xWeeks = new String[0];
    private List<Integer> progress = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(Color.parseColor("#FF9A3C"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(11));
        axisPaint.setColor(Color.parseColor("#DDDDDD"));
        axisPaint.setStrokeWidth(2);
    }

    /** The labels under the bars, left to right. */
    public void setxWeeks(String[] xWeeks) {
        this.xWeeks = xWeeks;
        invalidate();
    }

    /** The bar values, in the order of the labels. */
    public void setProgress(List<Integer> progress) {
        // Copies the list, so later edits by the caller show up only after another setProgress
        // call.
        this.progress = new ArrayList<>(progress);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 200dp height unless the parent caps it lower or fixes it. The
        // width takes the parent's size except when the width is unspecified.
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The longer input sets the column count. A value without a label draws unlabelled, and a
        // label without a value draws as 0.
        int columns = Math.max(xWeeks.length, progress.size());
        if (columns == 0) {
            return;
        }
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // One text line plus 4dp is reserved below the axis for labels and above the chart for the
        // tallest bar's value. On a short view, chartHeight clamps to 0.
        float textHeight = metrics.descent - metrics.ascent;
        float labelTop = bottom - textHeight - dp(4);
        float chartTop = top + textHeight + dp(4);
        float chartHeight = Math.max(0, labelTop - chartTop);
        // For example, 700px across 7 columns gives 100px columns, each with a 50px bar centred in
        // it.
        float columnWidth = (right - left) / columns;
        float barWidth = columnWidth * 0.5f;

        int max = 0;
        for (Integer value : progress) {
            if (value > max) {
                max = value;
            }
        }

        canvas.drawLine(left, labelTop, right, labelTop, axisPaint);
        for (int i = 0; i < columns; i++) {
            float centerX = left + columnWidth * i + columnWidth / 2;
            int value = i < progress.size() ? progress.get(i) : 0;
            // Bars scale to the largest value: with chartHeight 300, max 80 and value 20, the bar
            // is 75px tall. A max of 0 leaves every bar flat.
            float barHeight = max > 0 ? chartHeight * value / max : 0;
            float barTop = labelTop - barHeight;
            // A height of 0 or less draws no rectangle, only the number at or below the axis.
            if (barHeight > 0) {
                canvas.drawRect(new RectF(centerX - barWidth / 2, barTop, centerX + barWidth / 2, labelTop), barPaint);
            }
            // Subtracting the descent puts the bottom of the text 2dp above the bar top.
            canvas.drawText(String.valueOf(value), centerX, barTop - dp(2) - metrics.descent, textPaint);
            if (i < xWeeks.length) {
                canvas.drawText(xWeeks[i], centerX, bottom - metrics.descent, textPaint);
            }
        }
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
