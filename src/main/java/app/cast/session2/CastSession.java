package app.cast.session2;

/**
 * The remote media client of a Cast session as its requests and queue see it: the media control
 * channel that carries its requests, and the type of result they complete with.
 */
public class CastSession {
    public final app.cast.RemoteMediaClient remoteMediaClient;

    public CastSession(app.cast.RemoteMediaClient remoteMediaClient) {
        this.remoteMediaClient = remoteMediaClient;
    }

    public interface Result extends com.google.android.gms.common.api.Result {
    }
}
