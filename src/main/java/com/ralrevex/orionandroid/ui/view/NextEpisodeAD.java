/*
 * Drives a next-episode panel that lives inside a host view and counts down on each timer tick.
 * init must run first: it finds the panel and its child views, wires the cancel and start
 * listeners, and splits a localised string around %d into the texts before and after the counter.
 * updateTimer shows the panel and displays the counter. startNextEpisode sends a local broadcast
 * once and sets canceled, which also stops further ticks. hide and reset each clear part of the
 * state, so callers use both between episodes.
 */
package com.ralrevex.orionandroid.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.horizon.common.util.SystemUIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.NextEpisodeCancelListener;
import unnamed.NextEpisodeStartListener;

public class NextEpisodeAD {

	public static final int COUNT_DOWN = 15;
	public static final String ZERO_TIME = "0";
	public static final long SECONDS = 41000;
	public static final int END_POSITION = -1;

	private int countdown = COUNT_DOWN;
	private boolean canceled;
	private long endPosition = END_POSITION;

	private View container;
	private Activity activity;
	private boolean fullScreen;
	private boolean initialized;
	private View countdownView;
	private View screenShotView;
	private View subTitleView;
	private View titleView;

	public NextEpisodeAD(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Calls made before init, or after an init that found no panel, return early because container
	 * is null.
	 */
	public void init(View container, boolean fullScreen, int stopPosition) {
		if (container == null) {
			return;
		}

		canceled = false;
		this.container = container.findViewById(R.id.vNextEpisodeContainer);

		// This runs before the panel check, so the countdown is set even when no panel exists. A
		// stopPosition of 0 sets the counter but does not mark the panel as initialised.
		if (stopPosition >= 0) {
			setCountdown(stopPosition);
		}

		if (this.container == null) {
			return;
		}

		View cancelView = this.container.findViewById(R.id.llCancel);
		View startView = this.container.findViewById(R.id.tvStartNextEpisode);
		titleView = this.container.findViewById(R.id.tvEpisodeDescription);
		subTitleView = this.container.findViewById(R.id.tvNextEpisodeIn);
		countdownView = this.container.findViewById(R.id.tvCounterTime);
		this.screenShotView = this.container.findViewById(R.id.ivNextEpisodeScreen);

		if (cancelView != null) {
			cancelView.setOnClickListener(new NextEpisodeCancelListener(this));
		}

		if (startView != null) {
			startView.setOnClickListener(new NextEpisodeStartListener(this));
		}

		hideScreenShot();

		final View startInText = this.container.findViewById(R.id.tvStartInText);
		final View endInText = this.container.findViewById(R.id.tvEndInText);

		final String endInTextStr = this.container.getContext().getString(R.string.NEXT_EPISODE_DESCRIPTION4);
		if (!StringUtil.isEmpty(endInTextStr) && endInTextStr.contains("%d")) {
			// A limit of -1 keeps trailing empty pieces, so a string ending in %d yields an empty
			// second piece, which setTextIfNotEmpty skips. If the string holds more than one %d,
			// only the first two pieces are used.
			setTextIfNotEmpty(startInText, endInTextStr.split("%d", -1)[0]);
			setTextIfNotEmpty(endInText, endInTextStr.split("%d", -1)[1]);
		}

		if (stopPosition > 0) {
			setInit(true);
		}

		if (fullScreen) {
			// In full-screen mode the system bars are made visible while the panel is up. hide
			// later calls SystemUIUtils.hideDefaultControls for the same case.
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}

		// This is assigned only at the end, so an init that returned early keeps the previous
		// full-screen value.
		this.fullScreen = fullScreen;
	}

	private static void setTextIfNotEmpty(View view, String text) {
		if (view != null && view instanceof TextView && !StringUtil.isEmpty(text)) {
			((TextView) view).setText(text);
		}
	}

	public boolean isInit() {
		return initialized;
	}

	public void setInit(boolean initialized) {
		this.initialized = initialized;
	}

	/**
	 * The counter is shown before it is decremented: with countdown 15, the view displays 15 and
	 * the field becomes 14.
	 */
	public void updateTimer(long sec) {
		if (container == null || activity == null) {
			return;
		}

		if (canceled) {
			return;
		}

		if (!isVisible()) {
			show();
		}

		setTextIfNotEmpty(countdownView, String.valueOf(countdown--));
	}

	public void startNextEpisode() {
		if (container == null || canceled) {
			return;
		}

		// Setting canceled makes a second start a no-op and stops updateTimer from overwriting the
		// final 0.
		canceled = true;
		LocalBroadcastManager.getInstance(container.getContext()).sendBroadcast(new Intent("com.ralrevex.orionandroid.Action.ACTION_ON_START_NEXT_EPISODE"));
		setTextIfNotEmpty(countdownView, ZERO_TIME);
	}

	public void setTitle(String title) {
		setTextIfNotEmpty(titleView, title);
	}

	public void setSubTitle(String title) {
		setTextIfNotEmpty(subTitleView, title);
	}

	public synchronized boolean isCanceled() {
		return canceled;
	}

	public synchronized void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	public void showScreenShot(String url) {
		if (screenShotView != null && screenShotView instanceof ImageView && !StringUtil.isEmpty(url)) {
			// ImageLoader loads the image in the background, while the view is made visible at
			// once.
			ImageLoader.getInstance().displayImage(url, (ImageView) screenShotView);
			screenShotView.setVisibility(View.VISIBLE);
		}
	}

	public void hideScreenShot() {
		if (screenShotView != null) {
			screenShotView.setVisibility(View.GONE);
		}
	}

	public void show() {
		if (container != null) {
			container.setVisibility(View.VISIBLE);
		}
	}

	public boolean isVisible() {
		return container != null && container.getVisibility() == View.VISIBLE;
	}

	/**
	 * This restores the counter to 15 and clears the initialised flag, but leaves canceled alone;
	 * reset clears canceled and the end position but not the counter.
	 */
	public void hide() {
		setCountdown(COUNT_DOWN);
		if (container != null) {
			container.setVisibility(View.GONE);
		}
		if (fullScreen && activity != null) {
			SystemUIUtils.hideDefaultControls(activity);
		}
		setInit(false);

	}

	public void reset() {
		setInit(false);
		setCanceled(false);
		resetEndPosition();
	}

	public int getCountdown() {
		return countdown;
	}

	public void setCountdown(int countdown) {
		this.countdown = countdown;
	}

	public void resetEndPosition() {
		this.endPosition = END_POSITION;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}
}
