package app.cast.session2;

import app.cast.MediaUtils;
import app.cast.session.PlatformVersion;
import app.status.PendingResult;

import java.util.Objects;
import java.util.TimerTask;

/**
 * QueueRefreshTask is a task that refreshes the media queue.
 */
public final class QueueRefreshTask extends TimerTask {

    /**
     * The queue whose refreshIds, pendingRequest and syncToken this task reads and updates.
     */
    public final MediaQueue owner;

    /**
     * Constructor for QueueRefreshTask.
     * Initializes a refresh task with the specified MediaQueue owner.
     *
     * @param mediaQueue The parent MediaQueue instance this task belongs to
     */
    public QueueRefreshTask(MediaQueue mediaQueue) {
        super();
        this.owner = mediaQueue;
    }

    /**
     * The action to be performed by this timer task.
     * Requests the items whose ids wait for a refresh, unless a request is still pending
     * or no sync token is known.
     */
    @Override
    public final void run() {
        MediaQueue mediaQueue;

        // At most one refresh request is in flight. Ids keep collecting while one is pending and
        // are sent on a later run. A token of 0 also defers the request.
        if (!this.owner.refreshIds.isEmpty() && this.owner.pendingRequest == null && this.owner.syncToken != 0L) {

            mediaQueue = this.owner;

            final CastSession castSession = mediaQueue.castSession;
            // The ids are copied before refreshIds is cleared below.
            final int[] array = MediaUtils.toIntArray(mediaQueue.refreshIds);
            PendingResult<CastSession.Result> refreshRequest;

            Objects.requireNonNull(castSession); // Checks whether the object is null.

            PlatformVersion.checkMainThread("Must be called from the main thread.");

            if (!castSession.isConnected()) {
                // status code 17 is reported when not connected
                refreshRequest = CastSession.createResult(17, null);
            } else {
                SavedContentProviders itemsRequest = new SavedContentProviders(castSession, array);
                CastSession.enqueue(itemsRequest);
                refreshRequest = itemsRequest;
            }


            // The pending request is stored before its callback is attached. The ids are cleared
            // in both branches, so a not-connected result drops them as well.
            mediaQueue.pendingRequest = refreshRequest;
            refreshRequest.setResultCallback(new QueueResultCallback(mediaQueue));
            this.owner.refreshIds.clear();
        }
    }
}
