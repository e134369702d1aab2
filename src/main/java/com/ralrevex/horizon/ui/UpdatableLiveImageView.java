/*
 * Re-runs updateImage(true) on a schedule by registering with Updater under the live still-image
 * update interval. It joins when attached or made visible and leaves when hidden, and a zero
 * interval turns all of this off.
 */
package com.ralrevex.horizon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class UpdatableLiveImageView extends LiveImageView implements Updater.IUpdatable {

    /**
     * A single instance, so removeCallbacks can find and drop a post that is still pending.
     */
    private Runnable updateRunnable = () -> updateImage(true);

    public UpdatableLiveImageView(Context context) {
        super(context);
    }

    public UpdatableLiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdatableLiveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onUpdate() {
        // Updater calls this on its executor thread. post moves the work to the view's UI thread,
        // and removing first keeps at most one update queued.
        if (!isShown()) {
            return;
        }

        removeCallbacks(updateRunnable);
        post(updateRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(isUpdateEnabled()) {
            Updater.get().addUpdatable(this);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (!isUpdateEnabled()) {
            return;
        }

        if (visibility == VISIBLE) {
            Updater.get().addUpdatable(this);
        } else {
            Updater.get().removeUpdatable(this);
            removeCallbacks(updateRunnable);
        }
    }

    private boolean isUpdateEnabled() {
        return getLiveStillImageUpdateInterval() != 0;
    }

    /**
     * Updater uses this as the Timer period and as the key for finding the registration again, so
     * it must not change between add and remove.
     */
    @Override
    public long getUpdateFrequency() {
        return getLiveStillImageUpdateInterval();
    }
}
