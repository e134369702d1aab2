/*
 * Lets the language overlay ask its host to apply the chosen tracks.
 */
package com.ralrevex.orionandroid.ui.view;

public interface LanguageOptionsView$PlayerSelectTrackCallback {
	void selectTrack();
}
