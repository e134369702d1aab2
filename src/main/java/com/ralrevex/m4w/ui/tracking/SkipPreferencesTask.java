package com.ralrevex.m4w.ui.tracking;

/**
 * Sends that the user skipped the preference screens.
 */
final class SkipPreferencesTask implements Runnable {
    private final OmnitureTracker tracker;

    SkipPreferencesTask(OmnitureTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        try {
            tracker.analytics.trackAction("m4w-skip-preferences", null);
        } catch (Exception e) {
            OmnitureTracker.logError(e);
        }
    }
}
