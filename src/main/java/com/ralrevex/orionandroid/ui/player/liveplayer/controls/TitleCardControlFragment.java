/*
 * Concrete title-card controls that are never fullscreen, so hiding never asks to maximize the
 * player. Auto-hide starts in onCreate with the 4000 ms default, and start-over switches the title
 * card type through a responder.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.controls;

import android.os.Bundle;

import com.ralrevex.orionandroid.ui.interfaces.ITitleCardSwitch;

public class TitleCardControlFragment extends PauseChannelControlFragment {
	public static final String TAG = "titleCardControlFragment";

	@Override
	public int getViewLayout() {
		return 2130903239;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(DEFAULT_CONTROL_HIDE_TIMEOUT);
	}

	@Override
	public void onStartoverClick() {
		ITitleCardSwitch switcher = findFirstResponderFor(ITitleCardSwitch.class);
		if (switcher != null) {
			switcher.switchType();
		}
	}

	@Override
	public boolean isFullscreen() {
		return false;
	}

	/**
	 * Uses the playlist bundle itself as the arguments, then passes those arguments to
	 * putArgsOnCreating with the entity type and reminder flag.
	 */
	public static TitleCardControlFragment newInstance(Bundle playlist, int entityType, boolean isReminderFlow) {
		TitleCardControlFragment fragment = new TitleCardControlFragment();
		fragment.setArguments(playlist);
		putArgsOnCreating(fragment.getArguments(), entityType, isReminderFlow);
		return fragment;
	}

	@Override
	public boolean isValidScale(int scalePlayer) {
		// Only positive scales toggle the orientation.
		return scalePlayer > 0;
	}
}
