package app.dvr.boxes;

/**
 * A capability a box must have to be kept by DvrBoxesQueryTask; an empty filter list keeps every box.
 */
public enum DvrBoxFilter {
    IS_REMOTE_PUSH_CAPABLE,
    IS_REMOTE_RECORDING_CAPABLE,
    IS_REMOTE_REMINDER_CAPABLE,
    IS_REMOTE_TUNE_CAPABLE,
    IS_LOCAL_DVR_CAPABLE
}
