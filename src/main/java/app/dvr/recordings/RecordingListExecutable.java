/*
 * RecordingListQuery variant whose syncRecordings hook does nothing, skipping the network client
 * that DvrSyncExecutable runs there.
 */
package app.dvr.recordings;

public class RecordingListExecutable extends RecordingListQuery {
    public RecordingListExecutable(final String itemId) {
        super(itemId);
    }

    @Override
    public void syncRecordings() throws Exception {
    }
}
