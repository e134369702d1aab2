/*
 * Contract for a player host that reports and changes fullscreen mode, receives a newly selected
 * listing, and handles minimize or maximize requests.
 */
package com.ralrevex.orionandroid.ui.player;

import app.media.model.TitleCardArguments;

public interface CommonPlayerContainer$IPlayerControlListener {
	boolean isFullscreenMode();

	void setFullscreenMode(boolean isFullscreenMode);
	void onUpdateListing(TitleCardArguments listingItem);
	void onMinimize();
	void onMaximize();
}
