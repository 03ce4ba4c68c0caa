/*
 * Drives paging with one Runnable reposted on a main-thread Handler while autoScroll is true.
 * startAutoScroll and stopAutoScroll flip that flag and clear pending posts. Touch handling and
 * detaching from the window call them.
 */
package com.selnolin.haojiajiao.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns to the next page every interval once startAutoScroll is called; a touch
 * stops it when setStopScrollWhenTouch(true), and lifting the finger starts it again.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 3000;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll;
    /** Stopped by a touch, to start again when the finger lifts. */
    private boolean resume;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or only one page nothing moves, but the loop keeps running, so pages
            // added later start turning.
            if (autoScroll && adapter != null && adapter.getCount() > 1) {
                int item = getCurrentItem() + 1;
                // Past the last page it wraps to the first: with 4 pages, item 3 goes to 0.
                setCurrentItem(item < adapter.getCount() ? item : 0, true);
            }
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void startAutoScroll() {
        // Clearing first keeps two chains of posts from running at once when this is called twice.
        stopAutoScroll();
        autoScroll = true;
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            // Only a touch during scrolling sets resume, so lifting the finger does not restart a
            // pager that was already stopped by hand.
            if (ev.getAction() == MotionEvent.ACTION_DOWN && autoScroll) {
                stopAutoScroll();
                resume = true;
            } else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && resume) {
                resume = false;
                // After a restart, the next turn waits a full interval.
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending post when the view leaves the window. startAutoScroll must be called
        // again after the view returns.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
