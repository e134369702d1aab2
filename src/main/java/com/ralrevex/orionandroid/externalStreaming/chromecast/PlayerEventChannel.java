package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Answers the receiver's licence key requests with the licence provider the service points it at,
 * off the main thread, and tells the player event listeners (the heartbeat) when no licence came.
 */
final class PlayerEventChannel implements ChromecastKeyRequestHandler {
    private final OrionPlayerEventListeners listeners;
    LicenseProvider licenseProvider;

    PlayerEventChannel(OrionPlayerEventListeners listeners) {
        this.listeners = listeners;
    }

    @Override
    public void handleKeyRequest(final byte[] challenge, final String contentId) {
        final LicenseProvider provider = licenseProvider;
        if (provider == null) {
            return;
        }
        final String deviceId = ChromeCastHelper.get().getChromeCastDeviceId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] key = provider.getLicense(new KeyRequestParams(challenge, deviceId));
                    if (key != null) {
                        ChromeCastHelper.get().sendDataMessage(ChromeCastMessage.createKeyMessage(key, contentId));
                    } else {
                        listeners.onLicenseUpdateFailed(HttpURLConnection.HTTP_BAD_REQUEST, provider.getPlaybackContent(), null);
                    }
                } catch (LicenseProvider.LicenseAcquisitionException e) {
                    ChromeCastLog.e("handleKeyRequest", e);
                    listeners.onLicenseUpdateFailed(HttpURLConnection.HTTP_BAD_REQUEST, provider.getPlaybackContent(), null);
                } catch (IOException e) {
                    ChromeCastLog.e("handleKeyRequest", e);
                    listeners.onHttpSendRequestError(HttpURLConnection.HTTP_BAD_REQUEST, provider.getPlaybackContent(), null);
                }
            }
        }, "ChromeCastKeyRequest").start();
    }

    private static final class KeyRequestParams implements LicenseProvider.Params {
        private final byte[] challenge;
        private final String deviceId;

        KeyRequestParams(byte[] challenge, String deviceId) {
            this.challenge = challenge;
            this.deviceId = deviceId;
        }

        @Override
        public byte[] getChallenge() {
            return challenge;
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    }
}
