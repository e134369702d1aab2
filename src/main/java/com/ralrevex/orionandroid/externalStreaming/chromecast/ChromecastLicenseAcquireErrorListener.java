/*
 * Turns license-acquisition failures during casting into player errors on the given
 * PlayerErrorHandler. It prefers the code carried by the PlaybackException and falls back to the
 * raw errorCode only when no exception is supplied.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.impl.listeners.OnLicenseAcquireErrorListener;
import com.ralrevex.orionandroid.ui.playernew.PlayerErrorHandler;

public class ChromecastLicenseAcquireErrorListener extends OnLicenseAcquireErrorListener {

    private final PlayerErrorHandler playerErrorHandler;

    ChromecastLicenseAcquireErrorListener(final PlayerErrorHandler playerErrorHandler) {
        this.playerErrorHandler = playerErrorHandler;
    }

    @Override
    public void sendError(final int errorCode, final long licenseServerCode, final PlaybackException playbackException) {
        ChromeCastLog.dumpMethod( "errorCode", errorCode, "error", playbackException);
        // Both branches pass 0L as the second argument, so licenseServerCode never reaches the
        // handler.
        if (playbackException != null) {
            playerErrorHandler.handlePlayerError(playbackException.getCode(), 0L);
        } else {
            playerErrorHandler.handlePlayerError(errorCode, 0L);
        }
    }
}
