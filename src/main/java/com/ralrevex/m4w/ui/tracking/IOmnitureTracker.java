package com.ralrevex.m4w.ui.tracking;

public interface IOmnitureTracker {
	void trackState();

	/**
	 * Track skipping the preferences
	 */
	void trackSkipPreferences();

	/**
	 * Track opt-in screen
	 */
	void trackOptIn(boolean isOpt);

	/**
	 * Track a search with its number of results
	 */
	void trackSearch(int numResults, String query);

	void updatePreviousPage();
}
