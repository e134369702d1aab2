/*
 * Callbacks through which CompanionMiniView reports more, play and pause requests.
 */
package com.ralrevex.horizon.ui.companion;

public interface CompanionMiniView$EventListener {
		public void onMoreAction();

		public void onPlayAction();

		public void onPauseAction();
	}
