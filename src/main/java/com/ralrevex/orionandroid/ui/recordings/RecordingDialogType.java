package com.ralrevex.orionandroid.ui.recordings;

/**
 * What a recording dialog warns about: the UHD resolution of a box recording, or the retention
 * period of a network recording.
 */
public enum RecordingDialogType {
    LDVR_UHD_RESOLUTION,
    NDVR_RETENTION_PERIOD
}
