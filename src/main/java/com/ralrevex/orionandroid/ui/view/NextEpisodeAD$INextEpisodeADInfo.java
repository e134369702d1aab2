/*
 * Supplies series title, next-episode title, screenshot URL and playability.
 */
package com.ralrevex.orionandroid.ui.view;

public interface NextEpisodeAD$INextEpisodeADInfo {

	String getSeriesTitle();

	String getNextEpisodeTitle();

	String getNextScreenShot();

	boolean isNextPlayable();

}
