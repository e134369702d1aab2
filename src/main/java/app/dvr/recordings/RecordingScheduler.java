/*
 * Runs recording requests on the main executor taken from ExecutorProvider. cancelRecording queues
 * a Query on the Recording table limited to one listingId. createRecording queues a
 * RecordingRequestRunnable given this instance, the request and the subscriber. Both return at
 * once, before the work runs.
 */
package app.dvr.recordings;

import com.ralrevex.orionandroid.xcore.impl.model.Recording;
import com.ralrevex.orionandroid.model.recordings.RecordingModel;
import com.ralrevex.orionandroid.model.recordings.RecordingRequest;

import concurrency.ExecutorProvider;
import app.data.repository.ContentRepository;
import provider2.Provider2;
import app.query.Query;
import app.task.Subscriber;
import app.theme2.CursorUtils;

import java.util.concurrent.ExecutorService;

public class RecordingScheduler implements RecordingRequestService {

    /**
     * Set once in the constructor from getMainExecutor, and both request methods submit their work
     * to it.
     */
    public final ExecutorService executor;
    public final ff0.c_2<ContentRepository> eventSource = lh0.b_2.B(ContentRepository.class, null, null, 6);
    public Provider2 recordingStore;

    public RecordingScheduler(Provider2 recordingStore, ExecutorProvider executorProvider) {
        this.recordingStore = recordingStore;
        executor = executorProvider.getMainExecutor();
    }

    @Override
    public void cancelRecording(final String listingId) {
        // The Query is built inside run, so it is created on the executor's thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Query query = CursorUtils.newQuery();
                query.table = Recording.TABLE;
                // The single placeholder is bound to listingId on the next line, so only rows with
                // that listingId are affected.
                query.selection = "listingId = ?";
                query.selectionArgs(listingId);
                query.execute();
            }
        });
    }

    @Override
    public void createRecording(RecordingRequest recordingRequest, Subscriber<RecordingModel> subscriber) {
        // The runnable receives this scheduler, so it has access to this instance's fields.
        executor.execute(new RecordingRequestRunnable(this, recordingRequest, subscriber));
    }
}
