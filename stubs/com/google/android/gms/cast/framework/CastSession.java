// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// A Cast device session, started when a Chromecast stand-in's route is selected. While connected its remote media
// client loads media on that device, messages on a namespace are sent (and answered by no receiver app), and the volume
// is kept; before and after, calls fail as for a disconnected session.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.CompletedPendingResult;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CastSession extends Session {
    private final Set<Cast.Listener> castListeners = new LinkedHashSet<>();
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new LinkedHashMap<>();
    private final CastDevice castDevice;
    private RemoteMediaClient remoteMediaClient;
    private double volume = 1.0d;
    private boolean mute;

    public CastSession(Context context, String category, String sessionId, CastDevice castDevice) {
        super(context, category, sessionId);
        this.castDevice = castDevice;
    }

    void connect() {
        connected = true;
        remoteMediaClient = new RemoteMediaClient(castdevice.Chromecast.find(castDevice.getDeviceId()));
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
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
        checkConnected();
        messageCallbacks.put(namespace, callbacks);
    }

    public void removeMessageReceivedCallbacks(String namespace) throws IOException {
        checkConnected();
        messageCallbacks.remove(namespace);
    }

    public PendingResult<Status> sendMessage(String namespace, String message) {
        return new CompletedPendingResult<>(new Status(connected ? CommonStatusCodes.SUCCESS : CommonStatusCodes.API_NOT_CONNECTED));
    }

    public void setMute(boolean mute) throws IOException {
        checkConnected();
        this.mute = mute;
        for (Cast.Listener listener : castListeners) {
            listener.onVolumeChanged();
        }
    }

    public boolean isMute() {
        return mute;
    }

    public void setVolume(double volume) throws IOException {
        checkConnected();
        this.volume = volume;
        for (Cast.Listener listener : castListeners) {
            listener.onVolumeChanged();
        }
    }

    public double getVolume() {
        return connected ? volume : 0.0d;
    }

    private void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("not connected to a device");
        }
    }

    @Override
    protected void end(boolean stopCasting) {
        connected = false;
        castListeners.clear();
        messageCallbacks.clear();
    }
}
