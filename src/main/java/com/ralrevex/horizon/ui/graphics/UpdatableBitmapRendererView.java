/*
 * Lets a bitmap renderer view reload its poster periodically through a shared refresh scheduler.
 * The view registers with the scheduler when attached or made visible and unregisters when
 * detached or hidden, but only while the configured update period is nonzero. When refresh is
 * called, the reload is posted to the view's message queue as one runnable. That runnable first
 * copies the current period into the inherited interval field and then reloads the poster with the
 * inherited URL and items.
 */
package com.ralrevex.horizon.ui.graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;

import functional.Lazy;

import app.cq5.ConfigProvider;

import app.updates.Refreshable;
import app.updates.RefreshScheduler;

import di.inject.DependencyResolver;

/**
 * This class provides a view which periodically re-renders itself if configured to do so.
 */
public class UpdatableBitmapRendererView extends BitmapRendererView implements Refreshable {
    public final Lazy<RefreshScheduler> updateManager = DependencyResolver.inject(RefreshScheduler.class, null, null, 6);
    public final Lazy<ConfigProvider> frequencySettings = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public UpdatableBitmapRendererView(Context context) {
        super(context);
    }

    public UpdatableBitmapRendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the period again on every run, so loadPoster always sees the currently configured
     * value rather than the one in effect at attach time.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            final int updateFrequency = (int) getUpdateFrequency();
            if (mTimeInterval != updateFrequency) {
                mTimeInterval = updateFrequency;
            }
            loadPoster(mPosterUrl, mItems);
        }
    };

    @Override
    public void refresh() {
        if (!isShown()) {
            return;
        }
        // Removing a pending copy before posting collapses several refresh calls that arrive
        // before the queue runs into a single reload.
        removeCallbacks(refreshRunnable);
        post(refreshRunnable);
    }

    // Guess: the image update frequency is the configured live stills update period.
    @Override
    public long getUpdateFrequency() {
        return frequencySettings.getValue().getLiveStillsUpdatePeriodMs();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A period of 0 means the view is never registered, so it keeps its first rendering.
        if (getUpdateFrequency() != 0)
            updateManager.getValue().schedule(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both the queued reload and the scheduler registration are dropped, so nothing reloads a
        // detached view.
        removeCallbacks(refreshRunnable);
        updateManager.getValue().unschedule(this);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // In edit mode, the scheduler is not touched on visibility changes.
        if (isInEditMode()) {
            return;
        }
        // A period of 0 disables scheduling in both directions, matching the check on attach.
        if (getUpdateFrequency() == 0) {
            return;
        }
        if (visibility == VISIBLE) {
            updateManager.getValue().schedule(this);
        } else {
            removeCallbacks(refreshRunnable);
            updateManager.getValue().unschedule(this);
        }
    }

}
