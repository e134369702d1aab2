package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.RemoteMediaPlayer;

/**
 * The remote media player of ChromeCastPlayerImpl: it logs each message the receiver sends on the
 * media channel before handling it.
 */
final class ChromeCastRemotePlayer extends RemoteMediaPlayer {
    private final ChromeCastPlayerImpl player;

    ChromeCastRemotePlayer(ChromeCastPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        ChromeCastLog.castCommunicationGet("MediaChannel.onMessageReceived", "namespace", namespace, "message", message);
        super.onMessageReceived(castDevice, namespace, message);
        ChromeCastLog.dumpMethod("player", player);
    }
}
