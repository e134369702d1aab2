/*
 * Base callbacks for a cast session that keep the session's MediaClient from connect until end;
 * the status and request hooks do nothing unless a subclass overrides them.
 */
package cast2;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import mediaclient.MediaClient;

import session.CastSessionInfo;

public abstract class CastSessionCallbacks {

    private MediaClient mediaClient;

    public void onSessionConnected(@RecentlyNonNull CastSessionInfo castSession) {
        // A null session is tolerated and leaves no client.
        mediaClient = castSession != null ? castSession.getMediaClient() : null;
    }

    @RecentlyNullable
    public MediaClient getRemoteMediaClient() {
        return mediaClient;
    }

    public void onMediaStatusUpdated() {
    }

    public void onSendingRemoteMediaRequest() {
    }

    public void onSessionEnded() {
        mediaClient = null;
    }
}
