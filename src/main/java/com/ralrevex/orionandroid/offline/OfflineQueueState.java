package com.ralrevex.orionandroid.offline;

import app.notifications.support.DownloadSettingsUtils;

/**
 * The download states of the offline queue.
 */
public final class OfflineQueueState {

    private OfflineQueueState() {
    }

    public static final class StateMatcher {

        private StateMatcher() {
        }

        /** Failed downloads (5, 6, 7), which have no playable file and can only be removed. */
        public static boolean isRemovableState(int state) {
            return DownloadSettingsUtils.isFinishedState(state);
        }

        public static boolean isNotFinished(int state) {
            return !DownloadSettingsUtils.isFinishedState(state);
        }
    }
}
