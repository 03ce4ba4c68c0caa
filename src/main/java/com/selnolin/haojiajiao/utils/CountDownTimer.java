/*
 * Reschedules one Runnable on a main-thread Handler and measures the time left against an end time
 * taken from elapsedRealtime. Ticks therefore follow real elapsed time, including sleep, rather
 * than a count of ticks.
 */
package com.selnolin.haojiajiao.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: onTick every interval with the time left, then onFinish.
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
            } else {
                onTick(left);
                // The last delay is cut to the time left: with 2500 left and an interval of 1000,
                // ticks come at 2500, 1500 and 500, then onFinish.
                handler.postDelayed(this, Math.min(left, countDownInterval));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final void start() {
        handler.removeCallbacks(tick);
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        // The first onTick runs at once on the calling thread. cancel stops later ticks without
        // calling onFinish.
        tick.run();
    }

    public final void cancel() {
        handler.removeCallbacks(tick);
    }
}
