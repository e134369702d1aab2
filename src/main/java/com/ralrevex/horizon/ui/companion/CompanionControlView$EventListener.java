/*
 * Callback contract through which CompanionControlView reports that its left or right tab was
 * selected.
 */
package com.ralrevex.horizon.ui.companion;

public interface CompanionControlView$EventListener {
		public void onLeftTabClick();

		public void onRightTabClick();
	}
