/*
 * Adds replay and pull-to-device callbacks to the trickplay event contract.
 */
package com.ralrevex.horizon.ui.companion;

import com.ralrevex.horizon.ui.player.TrickplayView$EventListener;

public interface ReplayControl$ReplayEventListener extends TrickplayView$EventListener {
		public void onRePlayAction();

		public void onPullToAction();
	}
