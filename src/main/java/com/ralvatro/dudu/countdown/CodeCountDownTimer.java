/*
 * Runs a 60-second countdown on a TextView button, ticking every 1000 ms. Each tick disables and
 * greys the button and shows the seconds left; finishing re-enables it in yellow with the retry
 * text. The public ticking flag is true from the first tick until finish.
 */
package com.ralvatro.dudu.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralvatro.dudu.R;

public class CodeCountDownTimer extends CountDownTimer {

    private static long TICK_INTERVAL = 1000;
    /**
     * 60 * 1000 = 60,000 ms in total, passed to the superclass with the 1000 ms interval.
     */
    private static long totalMillis = 60 * TICK_INTERVAL;

    private boolean pending = false;
    public boolean ticking = false;
    private Context context;

    private TextView button;

    public CodeCountDownTimer(Context context, TextView button) {
        super(totalMillis, TICK_INTERVAL);
        this.button = button;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ticking = true;
        button.setBackgroundResource(R.drawable.gray_shars_bg);
        button.setTextColor(context.getResources().getColor(R.color.driver_gray));
        button.setEnabled(false);
        // Integer division drops the remainder, so 59,400 ms left shows "59S".
        button.setText(millisUntilFinished / 1000 + "S");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setTextColor(context.getResources().getColor(R.color.yellow));
        button.setText(context.getString(R.string.dudu_short_again));
        // Cleared before the restyling ends, so a caller reading ticking sees false once the
        // countdown has finished.
        ticking = false;
        button.setBackgroundResource(R.drawable.yellow_gradient_bg);
        cancel();
    }
}
