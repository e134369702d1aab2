package com.ralrevex.orionandroid.ui.recordings;

/**
 * A recording action picked in a recording dialog or list, with the keep-recording (retention)
 * choice.
 */
public interface RecordingOnActionClickListener<T> {
    void onActionClick(T action, boolean isKeepRecordingChecked);
}
