package com.talriza.mo9.helper.common.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down in a TextView (e.g. a "send code" button): while running the view shows the seconds
 * left and cannot be clicked; at the end its own text comes back and it is enabled again.
 */
public class TimeCount extends CountDownTimer {

    private final TextView textView;
    private final CharSequence originalText;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setClickable(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setClickable(true);
        textView.setEnabled(true);
    }
}
