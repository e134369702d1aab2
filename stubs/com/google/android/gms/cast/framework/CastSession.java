// Stand-in for the Google Cast SDK (play-services-cast), which no registry serves.
// A Cast device session. None is ever started here (no device is discovered), so the members only
// answer as for a disconnected session.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.CompletedPendingResult;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class CastSession extends Session {
    private final Set<Cast.Listener> castListeners = new LinkedHashSet<>();
    private final CastDevice castDevice;

    public CastSession(Context context, String category, String sessionId, CastDevice castDevice) {
        super(context, category, sessionId);
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }

    public ApplicationMetadata getApplicationMetadata() {
        return null;
    }

    public String getApplicationStatus() {
        return null;
    }

    public void addCastListener(Cast.Listener listener) {
        if (listener != null) {
            castListeners.add(listener);
        }
    }

    public void removeCastListener(Cast.Listener listener) {
        castListeners.remove(listener);
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callbacks) throws IOException {
        throw new IllegalStateException("not connected to a device");
    }

    public void removeMessageReceivedCallbacks(String namespace) throws IOException {
        throw new IllegalStateException("not connected to a device");
    }

    public PendingResult<Status> sendMessage(String namespace, String message) {
        return new CompletedPendingResult<>(new Status(com.google.android.gms.common.api.CommonStatusCodes.API_NOT_CONNECTED));
    }

    public void setMute(boolean mute) throws IOException {
        throw new IllegalStateException("not connected to a device");
    }

    public boolean isMute() {
        return false;
    }

    public void setVolume(double volume) throws IOException {
        throw new IllegalStateException("not connected to a device");
    }

    public double getVolume() {
        return 0.0d;
    }

    @Override
    protected void end(boolean stopCasting) {
        castListeners.clear();
    }
}
