/*
 * Receives each recording model the presenter reads back, whether from a list or from a finished
 * single request.
 */
package app.listings.actions;

import com.ralrevex.orionandroid.model.recordings.RecordingModel;

public interface RecordingCallback {
    void onRecordingUpdated(RecordingModel recordingModel);
}
