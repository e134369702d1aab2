package com.ralrevex.orionandroid.viewmodel.recording;

import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.model.recordings.RecordingRequest;

/** Books, reads back and forgets the box recordings of listings. */
public interface IRecordingEditor {

    void postRecording(RecordingRequest recordingRequest, IUpdate<IRecordingModel> callback);

    void getRecordingByListingId(String listingId, IUpdate<IRecordingModel> callback);

    void deleteRecordingByListingId(String listingId);
}
