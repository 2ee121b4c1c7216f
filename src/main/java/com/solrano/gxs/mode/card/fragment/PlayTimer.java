/*
 * Counts down from the given duration in one-second ticks and, once a TextView is attached, writes
 * the whole seconds remaining followed by "s".
 */
package com.solrano.gxs.mode.card.fragment;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 功能：播放时间.
 */
public class PlayTimer extends CountDownTimer {

    private TextView textView;

    private long millisInFuture;

    public PlayTimer(long millisInFuture) {
        super(millisInFuture, 1000);
        this.millisInFuture = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            // Integer division truncates, so 4500 ms remaining shows "4s".
            textView.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onFinish() {

    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
