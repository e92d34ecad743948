/*
 * Draws the 27 entries of LETTERS in equal-height cells down the view and maps touch positions
 * back to entries. onDraw paints the entry at index choose in the highlight colour.
 * dispatchTouchEvent turns the finger's y into an index and updates choose. It reports each new
 * letter to the listener and the optional TextView, then invalidates so the highlight follows the
 * finger. Lifting or cancelling clears choose and hides the TextView.
 */
package com.talriza.mo9.helper.util.sortUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of a contact list: A to Z and #, top to bottom. Touching or
 * dragging over it reports the letter under the finger and shows it in the given TextView until
 * the finger lifts.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView textView;
    /**
     * Index into LETTERS of the highlighted entry, -1 for none; resetting it on release means
     * touching the same letter again is reported anew.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Before layout the height is 0, which would give zero-sized cells.
        if (height == 0) {
            return;
        }
        // Each letter gets an equal slice, e.g. a 540 px bar gives 20 px cells.
        float cell = height / (float) LETTERS.length;
        // The size is capped at 80% of a cell so neighbouring letters cannot touch, and at 12sp so
        // a tall bar keeps small letters; a 20 px cell gives 16 px unless 12sp is smaller.
        float textSize = Math.min(cell * 0.8f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // y is the baseline: the cell's centre plus half the text size roughly centres the
            // glyph, e.g. i=0, cell 20, size 16 gives 18.
            float y = cell * i + cell / 2f + textSize / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The fraction of the height times 27, truncated: y=270 on a 540 px bar gives 13.5, so 13,
        // which is "N".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Only a change of letter is reported; a finger dragged past either end keeps the
                // last letter.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Every event is consumed here, so this view keeps receiving the rest of the gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        /**
         * Called with the letter string each time the finger moves onto a different entry.
         */
        void onTouchingLetterChanged(String s);
    }
}
