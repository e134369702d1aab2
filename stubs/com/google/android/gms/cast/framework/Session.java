// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// A cast session: connected from its start on a Chromecast stand-in until it ends.
package com.google.android.gms.cast.framework;

import android.content.Context;

public abstract class Session extends castsession.ReceiverSession {
    private final Context context;
    private final String category;
    private final String sessionId;
    boolean connected;

    protected Session(Context context, String category, String sessionId) {
        this.context = context;
        this.category = category;
        this.sessionId = sessionId;
    }

    public final String getCategory() {
        return category;
    }

    @Override
    public final String getSessionId() {
        return sessionId;
    }

    protected final Context getContext() {
        return context;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return false;
    }

    public boolean isDisconnected() {
        return !connected;
    }

    public boolean isDisconnecting() {
        return false;
    }

    public boolean isResuming() {
        return false;
    }

    public boolean isSuspended() {
        return false;
    }

    protected abstract void end(boolean stopCasting);
}
