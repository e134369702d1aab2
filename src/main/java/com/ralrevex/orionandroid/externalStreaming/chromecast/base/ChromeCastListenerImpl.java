package com.ralrevex.orionandroid.externalStreaming.chromecast.base;

/**
 * Listener of BaseCastHelper's cast session: each callback does nothing until a subclass
 * overrides it. Register with addChromeCastListener.
 */
public class ChromeCastListenerImpl {

    /**
     * The remote player reported a new status; BaseCastHelper's player state and idle reason are
     * already updated.
     */
    public void onRemoteMediaPlayerStatusUpdated() {
    }

    /**
     * The session with the selected device ended.
     */
    public void onDisconnected() {
    }
}
