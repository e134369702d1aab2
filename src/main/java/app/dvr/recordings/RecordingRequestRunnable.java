/*
 * Sends a recording request to the server, then fetches the stored recording for that listing and
 * smart card and reports it to a subscriber.
 */
package app.dvr.recordings;

import app.task.Subscriber;
import com.ralrevex.orionandroid.model.recordings.RecordingModel;
import com.ralrevex.orionandroid.model.recordings.RecordingRequest;

import java.util.Objects;

public final class RecordingRequestRunnable implements Runnable {
    public final RecordingScheduler service;
    public final RecordingRequest request;
    public final Subscriber callback;

    public RecordingRequestRunnable(RecordingScheduler service, RecordingRequest request, Subscriber callback) {
        this.service = service;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RecordingScheduler scheduler = this.service;
        RecordingRequest spec = this.request;
        Subscriber subscriber = this.callback;
        // This null check runs outside the try, so a missing scheduler throws from run instead of
        // reaching the subscriber.
        Objects.requireNonNull(scheduler);
        try {
            new RecordingsNetworkClient(scheduler.recordingStore).sendRecordingRequest(spec);
            String listingId = spec.getListingId();
            String smartCardId = spec.getSmartCardId();
            // The lookup runs only after the POST returns; an Exception from either the POST or
            // the lookup is sent to onError instead.
            subscriber.onResult(scheduler.eventSource.getValue().getRecording(listingId, smartCardId).execute());
        } catch (Exception error) {
            subscriber.onError(error);
        }
    }
}
