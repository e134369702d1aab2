/*
 * Shows how far the current time lies between a start and an end timestamp as a percentage on a
 * progress bar. updateProgress stores the bounds and sets the percentage. refresh posts
 * updateTask, which reruns updateProgress with the stored bounds. An injected RefreshScheduler
 * drives refresh; scheduling starts on attach and when the view becomes visible, and stops, with
 * the pending task removed, when the view is hidden.
 */
package com.ralrevex.horizon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;

import kotlin.Lazy;

import di.inject.DependencyResolver;

import time.ClockService;

import app.updates.RefreshScheduler;
import app.updates.Refreshable;

public class LiveAssetProgressBar extends HznBasicProgressBar implements Refreshable {

	/**
	 * Both dependencies resolve lazily; the clock is never read in edit mode.
	 */
	public final Lazy<ClockService> timeProvider = DependencyResolver.inject(ClockService.class);
	public final Lazy<RefreshScheduler> updateTracker = DependencyResolver.inject(RefreshScheduler.class);

	/**
	 * Bounds from the last updateProgress call that had no null argument; null until then.
	 */
	public Long startTime;
	public Long endTime;

	public Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			updateProgress(getStartTime(), getEndTime());
		}
	};

	public LiveAssetProgressBar(Context context) {
		super(context);
	}

	@SuppressWarnings("UnusedDeclaration")
	public LiveAssetProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void updateProgress(Long startTime, Long endTime) {

		// Either bound missing resets the bar to 0 and keeps the previously stored bounds.
		if (startTime == null || endTime == null) {
			setProgress(0);
			return;
		}

		this.startTime = startTime;
		this.endTime = endTime;

		// Example: start 0, end 60000 and current time 15000 give 15000 / 60000 = 0.25, so
		// setProgress(25); times outside the range produce values below 0 or above 100.
		final long duration = endTime - startTime;
		final double playedTime = getCurrentTime() - startTime;
		final double progress = playedTime / duration;

		setProgress((int) (progress * 100));
	}

	@Override
	public void refresh() {
		// Hidden views skip the work; onVisibilityChanged recomputes as soon as the view is shown
		// again.
		if (!isShown()) {
			return;
		}

		// Removing before posting keeps at most one pending update in the queue.
		removeCallbacks(updateTask);
		post(updateTask);
	}

	public long getCurrentTime() {
		// Layout previews use the wall clock instead of the injected sync time.
		if (isInEditMode()) {
			return System.currentTimeMillis();
		}
		return timeProvider.getValue().getLastSyncTime();
	}

	public Long getEndTime() {
		return endTime;
	}

	public Long getStartTime() {
		return startTime;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		updateTracker.getValue().schedule(this);
	}
	
	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		if (isInEditMode()) {
			return;
		}
		if (visibility == View.VISIBLE) {
			// Recomputes at once when shown, rather than waiting for the next scheduled refresh.
			if (getStartTime() != null && getEndTime() != null) {
				updateProgress(getStartTime(), getEndTime());
			}
			updateTracker.getValue().schedule(this);
		} else {
			updateTracker.getValue().unschedule(this);
			removeCallbacks(updateTask);
		}
	}

	@Override
	public long getUpdateFrequency() {
		// Update period handed to the scheduler for this view.
		return 10000L;
	}
}
