/*
 * Contract for creating a recording, with the created RecordingModel or an error delivered through
 * a Subscriber, and for cancelling a recording by its id.
 */
package app.dvr.recordings;

import com.ralrevex.orionandroid.model.recordings.RecordingModel;
import com.ralrevex.orionandroid.model.recordings.RecordingRequest;

import app.task.Subscriber;

public interface RecordingRequestService {

    void createRecording(RecordingRequest request, Subscriber<RecordingModel> subscriber);

    void cancelRecording(String recordingId);
}
