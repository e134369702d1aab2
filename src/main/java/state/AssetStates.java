package state;

import app.notifications.support.DownloadSettingsUtils;

/**
 * Reads a stored download's state: 3 is a downloaded asset; 0, 1, 2 and 4 are still queued;
 * 5, 6 and 7 are finished without a playable file.
 */
public final class AssetStates {

    private AssetStates() {
    }

    public static boolean isAvailable(int state) {
        return state == 3;
    }

    public static boolean isInProgress(int state) {
        return DownloadSettingsUtils.isQueuedState(state);
    }
}
