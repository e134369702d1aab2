/*
 * Runnable that asks the view's recording service for the view's listing, passing true, and
 * subscribes the view's result callback to the reply.
 */
package app.listings.actions;

public final class DeviceSyncTask implements Runnable {
    public final RecordingView.SyncHolder syncHolder;

    public DeviceSyncTask(RecordingView.SyncHolder syncHolder) {
        this.syncHolder = syncHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecordingView.SyncHolder holder = this.syncHolder;
        holder.view.recordingService.getValue().request(holder.view.listingId, true).subscribe(holder.view.resultCallback);
    }
}
