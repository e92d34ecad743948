/*
 * A picker driven by items, currentItem and offset. offset moves freely during a drag and is
 * snapped to a multiple of itemHeight on release. itemHeight is a fifth of the content height, or
 * 40dp before layout, so onSizeChanged rebuilds offset from currentItem. onDraw places item i at i
 * * itemHeight - offset from the middle and shrinks and fades it with distance. Items come only
 * from setWheelStyle, and setCurrentItem clamps into the list.
 */
package com.talriza.mo9.helper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker showing five rows with the chosen one in the middle. Dragging moves through
 * the items; on release the wheel rests on the nearest item, and if it is a new one the select
 * listener hears of it.
 */
public class WheelView extends View {

    /**
     * Five rows of the 40dp default give onMeasure's default height of 200dp plus padding.
     */
    private static final int VISIBLE_ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SelectListener selectListener;

    /**
     * Index of the item the wheel rests on; only settle, not setCurrentItem, tells the listener of
     * a change.
     */
    private int currentItem = 0;
    /** How far the wheel has turned, in pixels: item i is in the middle at i * itemHeight. */
    private float offset = 0;
    private float lastY;
    /**
     * 0 centres the text.
     */
    private int textAlign = 0;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 1: hours "00".."23"; 2: minutes "00".."59". Keeps the current index where it still exists.
     */
    public void setWheelStyle(int style) {
        items.clear();
        // Any style other than 2 gives the 24 hours.
        int count = style == 2 ? 60 : 24;
        for (int i = 0; i < count; i++) {
            // Pads to two digits, e.g. 7 becomes "07".
            items.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        // Clamps the old index to the new list, e.g. minute 45 becomes hour 23.
        setCurrentItem(currentItem);
    }

    /**
     * Where the text sits: 1 against the right edge (a left wheel), 2 against the left edge (a
     * right wheel), otherwise centred.
     */
    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
        invalidate();
    }

    public void setCurrentItem(int index) {
        // With no items the bounds give -1 then 0, so the index is 0.
        currentItem = Math.max(0, Math.min(items.size() - 1, index));
        offset = currentItem * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    private float itemHeight() {
        // e.g. 500 px of content gives 100 px rows.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0) {
            return height / (float) VISIBLE_ROWS;
        }
        // Before layout the 40dp default is used; onSizeChanged corrects offset once the real
        // height is known.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    private float maxOffset() {
        // The last item centred is the furthest the wheel turns, e.g. 60 items of 100 px give
        // 5900.
        return Math.max(0, items.size() - 1) * itemHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()) * VISIBLE_ROWS)
                + getPaddingTop() + getPaddingBottom();
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        // resolveSize keeps the default unless the parent fixes the size or allows less.
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec), resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // offset is in pixels, so it must be rebuilt from the index when row height changes, or
        // the wheel would rest between items.
        offset = currentItem * itemHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        // Middle of the content area, between the paddings.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float baseTextSize = itemHeight * 0.5f;

        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStrokeWidth(2);
        // Two lines bound the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);

        for (int i = 0; i < items.size(); i++) {
            // e.g. offset 250 and rows of 100 put item 3 at 50 px below the middle, a distance of
            // 0.5.
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // Items more than 3 rows from the middle are not drawn.
            if (distance > VISIBLE_ROWS / 2f + 0.5f) {
                continue;
            }
            // Size goes from 1 at the middle to 0.85 one row away, floored at 0.6; alpha falls by
            // 0.3 a row to a floor of 0.25.
            float scale = Math.max(0.6f, 1f - distance * 0.15f);
            paint.setTextSize(baseTextSize * scale);
            int alpha = (int) (255 * Math.max(0.25f, 1f - distance * 0.3f));
            // Only the row within half a row of the middle gets the dark colour.
            int color = distance < 0.5f ? Color.parseColor("#333333") : Color.parseColor("#999999");
            paint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
            String text = items.get(i);
            float textWidth = paint.measureText(text);
            float x;
            if (textAlign == 1) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else if (textAlign == 2) {
                x = getPaddingLeft();
            } else {
                x = (getWidth() - textWidth) / 2f;
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // The ascent is negative, so this baseline centres the glyphs on y.
            float baseline = y - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Dragging up increases offset, e.g. 100 px up with 100 px rows advances one item;
                // clamp keeps it between the first and last item.
                offset = clamp(offset - (y - lastY));
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    /** Rests on the nearest item and takes it as chosen. */
    private void settle() {
        float itemHeight = itemHeight();
        // Math.round takes halves up, e.g. 250 / 100 = 2.5 gives item 3.
        int nearest = Math.round(offset / itemHeight);
        nearest = Math.max(0, Math.min(items.size() - 1, nearest));
        // Snaps exactly onto the row so the item sits between the lines.
        offset = nearest * itemHeight;
        invalidate();
        if (nearest != currentItem) {
            currentItem = nearest;
            if (selectListener != null) {
                selectListener.onSelect(currentItem, items.get(currentItem));
            }
        }
    }

    private float clamp(float value) {
        // Keeps offset between 0 and the last item's position.
        return Math.max(0, Math.min(maxOffset(), value));
    }

    public interface SelectListener {
        /**
         * Called from settle with the index and its text when the resting item changes.
         */
        void onSelect(int index, String text);
    }
}
