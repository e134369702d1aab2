/*
 * Drives periodic auto-scrolling. startAutoScroll posts one delayed task on the main thread, and
 * that task asks the IScrollToNext callback to advance. The listener attached to the RecyclerView
 * cancels the pending task while any scroll is in progress, and posts it again once the list comes
 * to rest while running. The task never reposts itself, so each step is scheduled by the idle
 * state that ends the previous scroll.
 */
package com.ralrevex.horizon.ui.swim.infinite;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

public class AutoScroller {

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Stop then start re-arms the timer with a full interval, counted from the moment
                // scrolling came to rest.
                if (running) {
                    stopAutoScroll();
                    startAutoScroll();
                }
                break;
            default:
                handler.removeCallbacks(scrollTask);
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    boolean running;
    final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNextCallback.scrollToNext();
        }
    };
    final Handler handler = new Handler(Looper.getMainLooper());
    final IScrollToNext scrollToNextCallback;
    private final int intervalSeconds;

    public AutoScroller(RecyclerView recyclerView, IScrollToNext scrollToNext, int seconds) {
        scrollToNextCallback = scrollToNext;
        intervalSeconds = seconds;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void startAutoScroll() {
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, intervalSeconds * 1000);
        running = true;
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
        running = false;
    }

    public interface IScrollToNext {

        void scrollToNext();

    }

}
