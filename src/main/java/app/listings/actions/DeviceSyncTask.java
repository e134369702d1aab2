package app.listings.actions;

/**
 * Re-requests the view's listing and sends the result to the view's callback.
 */
public final class DeviceSyncTask implements Runnable {
    public final RecordingView view;

    public DeviceSyncTask(RecordingView view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecordingView view = this.view;
        view.listingsLazy.getValue().getRecordingList(view.listingId, true).subscribe(view.recordingsListSubscriber);
    }
}
