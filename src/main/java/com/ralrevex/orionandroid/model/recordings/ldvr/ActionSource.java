package com.ralrevex.orionandroid.model.recordings.ldvr;

/**
 * Where in the UI a local recording action was started.
 */
public enum ActionSource {
    KEBUB_BUTTON,
    DELETE_AFTER_WATCH,
    RECORDING_PAGE,
    RECORDING_PAGE_SHORT_SWIPE,
    RECORDING_GROUP_PAGE,
    RECORDING_GROUP_PAGE_SHORT_SWIPE
}
