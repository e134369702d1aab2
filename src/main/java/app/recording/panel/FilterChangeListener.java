/*
 * Callback that receives the chosen recording state and sort order after each filter change.
 */
package app.recording.panel;

import app.dvr.ndvr.SortOrder;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

public interface FilterChangeListener {
    void onFilterChanged(RecordingState recordingState, SortOrder sortOrder);
}
