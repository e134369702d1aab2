/*
 * Callback for panel visibility, video position changes and state resets.
 */
package com.ralrevex.orionandroid.ui.view;

public interface NextEpisodeAD$INextEpisodeADCallback {

	boolean isNextEpisodeADVisible();

	void onVideoPositionChange(long stopPosition);

	void onNextEpisodeADStateReset();
}
