package com.ralrevex.orionandroid.ui.player;

import android.view.View;

/**
 * The retry text of the player's error panel: hides the panel and starts the playback again.
 */
final class ErrorRetryClickListener implements View.OnClickListener {
	private final CommonPlayerContainer container;

	ErrorRetryClickListener(final CommonPlayerContainer container) {
		this.container = container;
	}

	@Override
	public void onClick(final View view) {
		container.hidePlayerErrorMessage();
		container.refreshAndPlay();
	}
}
