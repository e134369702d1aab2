/*
 * Extends the platform Gallery to track whether a finger is down and whether the current gesture
 * scrolled or flung. Scroll and fling events are passed to an optional scroll listener before the
 * default handling. When a touch ends after scrolling, settleRunnable is posted 100 ms later. Item
 * click and selection listeners are installed at construction, and setCallbackDuringFling(false)
 * makes Gallery report selection only for the item where a fling stops.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import unnamed.GalleryFlingSettleTask;
import unnamed.GalleryItemClickRelay;
import unnamed.GalleryItemSelectedRelay;

public class ChannelStripGallery extends Gallery {
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; read through isTouched.
     */
    private boolean touched;
    /**
     * Set by onScroll during a gesture and cleared once the settle task is posted, so each
     * scrolling gesture posts it at most once.
     */
    private boolean scrolled;
    private boolean flinged;
    private boolean scrollSettling;
    private final Runnable settleRunnable = new GalleryFlingSettleTask(this);
    private int lastPosition;
    private ChannelStripGallery.OnGalleryScrollListener scrollListener;
    private ChannelStripGallery.OnGalleryEventListener eventListener;

    public ChannelStripGallery(final Context pContext) {
        super(pContext);
        initListeners();
    }

    public ChannelStripGallery(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
        initListeners();
    }

    public ChannelStripGallery(final Context pContext, final AttributeSet pAttrs, final int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
        initListeners();
    }

    private void initListeners() {
        touched = false;
        scrollSettling = false;
        flinged = false;
        scrolled = false;
        // All three constructors call this, so every instance has the same flags and listeners.
        setCallbackDuringFling(false);
        setOnItemClickListener(new GalleryItemClickRelay(this));
        setOnItemSelectedListener(new GalleryItemSelectedRelay(this));
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pEvent) {
        // The flags only observe events; the result always comes from Gallery's own handling.
        switch (pEvent.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = false;
                if (scrolled) {
                    // The 100 ms delay posts the settle task after the finger lifts, not during
                    // the drag.
                    postDelayed(settleRunnable, 100L);
                    scrolled = false;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                touched = true;
                break;
        }

        return super.onTouchEvent(pEvent);
    }

    @Override
    public boolean onScroll(final MotionEvent pDown, final MotionEvent pMove, final float pDistanceX, final float pDistanceY) {
        if (scrollListener != null) {
            // The listener is told before Gallery moves its items, on every scroll step of the
            // gesture.
            scrollListener.onScroll();
        }

        scrolled = true;
        // Marks the gesture so that the following ACTION_UP or ACTION_CANCEL posts the settle
        // task.
        return super.onScroll(pDown, pMove, pDistanceX, pDistanceY);
    }

    @Override
    public boolean onFling(final MotionEvent pDown, final MotionEvent pMove, final float pDistanceX, final float pDistanceY) {
        if (scrollListener != null) {
            scrollListener.onFling();
        }

        // Set on every fling and never cleared in this class.
        flinged = true;
        return super.onFling(pDown, pMove, pDistanceX, pDistanceY);
    }

    public void setOnGalleryScrollListener(final ChannelStripGallery.OnGalleryScrollListener pListener) {
        scrollListener = pListener;
    }

    public void setOnGalleryItemEventListener(final ChannelStripGallery.OnGalleryEventListener pEventListener) {
        eventListener = pEventListener;
    }

    public boolean isTouched() {
        return touched;
    }

    public ChannelStripGallery.OnGalleryEventListener getOnGalleryItemEventListener() {
        return eventListener;
    }

    public interface OnGalleryScrollListener {
        void onFling();

        void onScroll();
    }

    public interface OnGalleryEventListener {
        void onItemSelected(AdapterView<?> pParent, View pView, int pPosition, long pId);

        void onItemClicked(AdapterView<?> pParent, View pView, int pPosition, long pId);
    }
}
