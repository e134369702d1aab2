package app.cast.session2;

import com.google.android.gms.cast.internal.zzal;
import com.google.android.gms.common.api.Status;

import app.status.PendingResult;

/**
 * The remote media client of a Cast session as its requests and queue see it: the media control
 * channel that carries its requests, and the type of result they complete with.
 */
public class CastSession {
    public final app.cast.RemoteMediaClient remoteMediaClient;

    public CastSession(app.cast.RemoteMediaClient remoteMediaClient) {
        this.remoteMediaClient = remoteMediaClient;
    }

    /** Connected while it has a media client. */
    public boolean isConnected() {
        return remoteMediaClient != null;
    }

    /** A result completed at once with the status code and message. */
    public static PendingResult<Result> createResult(int statusCode, String message) {
        PendingResult<Result> result = new PendingResult<>();
        Status status = new Status(statusCode, message);
        result.setResult(() -> status);
        return result;
    }

    /** Sends the request; one that cannot be sent completes with status 2100 (failed). */
    public static void enqueue(ConfigDefinition request) {
        try {
            request.execute();
        } catch (zzal e) {
            Status status = new Status(2100, e.getMessage());
            request.setResult(() -> status);
        }
    }

    public interface Result extends com.google.android.gms.common.api.Result {
    }

    /** The media client's queue changes, as the receiver reports them; each does nothing unless overridden. */
    public abstract static class Callback {
        public void setItems(int[] ids) {
        }

        public void insertItems(int[] ids, int insertBeforeId) {
        }

        public void removeItems(int[] ids) {
        }

        public void refreshItems(cast.CastItem[] items) {
        }

        public void syncStatus() {
        }

        public void updateItems(int[] ids) {
        }
    }
}
