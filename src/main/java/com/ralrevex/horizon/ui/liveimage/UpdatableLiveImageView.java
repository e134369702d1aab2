/*
 * Adds scheduled reloading to the live still view. While the interval set by bind is nonzero, the
 * view registers with a shared refresh scheduler on attach and when it becomes visible, and it
 * unregisters when hidden. Each refresh posts one runnable that forces refreshStill past its age
 * check.
 */
package com.ralrevex.horizon.ui.liveimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import functional.Lazy;

import app.updates.Refreshable;
import app.updates.RefreshScheduler;

import di.inject.DependencyResolver;

/**
 * This class provides a live image view which periodically reloads its still image if
 * configured to do so.
 */
public class UpdatableLiveImageView extends LiveImageView implements Refreshable {
    public final Lazy<RefreshScheduler> updateManager = DependencyResolver.inject(RefreshScheduler.class, null, null, 6);

    public UpdatableLiveImageView(Context context) {
        super(context);
    }

    public UpdatableLiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Passing true bypasses the age check, so every scheduled run starts a load.
            refreshStill(true);
        }
    };

    @Override
    public void refresh() {
        if (!isShown()) {
            return;
        }
        // Dropping a pending copy first means refreshes that arrive before it runs collapse into a
        // single reload.
        removeCallbacks(refreshRunnable);
        post(refreshRunnable);
    }

    @Override
    public long getUpdateFrequency() {
        return getLiveStillImageUpdateInterval();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The interval comes from bind, so a view bound only after attaching is registered through
        // a later visibility change instead.
        if (getLiveStillImageUpdateInterval() != 0)
            updateManager.getValue().schedule(this);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // An interval of 0 leaves the scheduler untouched in both directions.
        if (getLiveStillImageUpdateInterval() == 0) {
            return;
        }
        if (visibility == VISIBLE) {
            updateManager.getValue().schedule(this);
        } else {
            updateManager.getValue().unschedule(this);
            removeCallbacks(refreshRunnable);
        }
    }


}
