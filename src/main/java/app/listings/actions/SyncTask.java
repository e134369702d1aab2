package app.listings.actions;

/**
 * Re-requests the presenter's listing from the recording service and sends the result to its
 * callback.
 */
public final class SyncTask implements Runnable {
    public final RecordingRequestPresenter.SyncHolder syncHolder;

    public SyncTask(RecordingRequestPresenter.SyncHolder syncHolder) {
        this.syncHolder = syncHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecordingRequestPresenter.SyncHolder holder = this.syncHolder;
        holder.presenter.recordingService.getValue().request(holder.presenter.contentId, true).subscribe(holder);
    }
}
