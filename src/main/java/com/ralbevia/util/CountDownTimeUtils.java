/*
 * Drives a text view from a CountDownTimer while a code is awaited.
 */
package com.ralbevia.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The get-code button counts down the seconds left and comes back when the time is up.
 */
public class CountDownTimeUtils extends CountDownTimer {
    private final TextView textView;
    private final CharSequence text;

    public CountDownTimeUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // The label is captured at construction, so it must already show the text that should come
        // back at the end.
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up, so 59,001 ms left shows 60s and 1 ms left shows 1s.
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(text);
    }

    public void cancelTimer() {
        cancel();
    }
}
