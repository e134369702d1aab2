/*
 * Supplies DRM licenses to the player by running a fresh LicenseTask with the current playback
 * item and error listener, and records progress events in the "Playback start" reporting scenario.
 * Playback errors with known codes are turned into PlayerErrors and passed to the listener rather
 * than thrown. The item and the listener can be swapped between requests through the setters, and
 * the next acquisition picks them up.
 */
package com.ralrevex.orionandroid.player.impl;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.model.PlayerErrorMetadata;
import com.ralrevex.orionandroid.player.model.PlayerErrors;
import com.ralrevex.orionandroid.selfdiagnostic.ReportingTool;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

import java.io.IOException;
import java.net.HttpURLConnection;

public class DefaultLicenseProvider implements LicenseProvider {

    private LicenseProvider.IOnLicenseAcquireErrorListener errorListener;
    private IPlaybackItem playbackItem;

    public DefaultLicenseProvider(IPlaybackItem playbackItem, LicenseProvider.IOnLicenseAcquireErrorListener errorListener) {
        this.playbackItem = playbackItem;
        this.errorListener = errorListener;
    }

    @Override
    public void setNewPlaybackContent(IPlaybackItem playbackItem) {
        this.playbackItem = playbackItem;
    }

    @Override
    public void setNewLicenceErrorListener( LicenseProvider.IOnLicenseAcquireErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public LicenseProvider.IOnLicenseAcquireErrorListener getOnLicenseAcquireErrorListener() {
        return errorListener;
    }

    /**
     * Static, so LicenseTask can read the key without a provider instance. Returns null when no
     * key has been stored.
     */
    public static String acquireSigningKey() {
        return PreferenceHelper.getString(Constants.PREFERENCES_PLAYER_SIGNING_KEY, null);
    }

    /**
     * A new task is built for each call, so it captures whichever item and listener are current at
     * that moment. Subclasses can override this to change how the license is fetched.
     */
    protected byte[] acquireLicence(byte[] challenge, String deviceId) throws LicenseProvider.LicenseAcquisitionException, IOException, PlaybackException {
        return new LicenseTask(challenge, deviceId, playbackItem, errorListener).call();
    }

    @Override
    public byte[] getLicense(Params params) throws LicenseProvider.LicenseAcquisitionException, IOException {
        // Stays null when a PlaybackException is handled below, so the caller receives null
        // instead of an exception.
        byte[] responseBody = null;
        byte[] challenge = params.getChallenge();
        ReportingTool.INSTANCE.addEventToScenario("Playback start", "OrionSendUrlRequestListener.sendUrlRequest/start");
        try {
            ReportingTool.INSTANCE.addEventToScenario("Playback start", "OrionSendUrlRequestListener.sendUrlRequest/ signature acquired");
            responseBody = acquireLicence(challenge, params.getDeviceId());
            ReportingTool.INSTANCE.addEventToScenario("Playback start", "OrionSendUrlRequestListener.sendUrlRequest/ license acquired");

        } catch (PlaybackException exception) {
            PlayerErrors playerErrors = null;
            // Maps the codes raised by the license flow, for example 145 from a socket timeout in
            // LicenseTask, to PlayerErrors. Any other code leaves playerErrors null.
            switch (exception.getCode()) {
                case 344:
                    playerErrors = PlayerErrors.LICENSE_INFO_FAILED_BY_TIMEOUT;
                    break;
                case 145:
                    playerErrors = PlayerErrors.LICENSE_ACQUIRE_FAILED_BY_TIMEOUT;
                    break;
                case 341:
                    playerErrors = PlayerErrors.LICENSE_INFO_UNSUPPORTED_VERSION;
                    break;
                case 342:
                    playerErrors = PlayerErrors.LICENSE_INFO_SIGNING_KEY_INVALID;
                    break;
                case 343:
                    playerErrors = PlayerErrors.LICENSE_INFO_UNEXPECTED_RESPONSE;
                    break;
            }
            if (errorListener != null) {
                // The listener is always given HTTP 400 here, whatever status the server actually
                // returned.
                errorListener.setError(new PlayerErrorMetadata(playerErrors, HttpURLConnection.HTTP_BAD_REQUEST));
            }
        }
        ReportingTool.INSTANCE.addEventToScenario("Playback start", "OrionSendUrlRequestListener.sendUrlRequest/ agent.processUrlResponse() performed");
        // LicenseAcquisitionException and IOException are not caught above and propagate to the
        // caller.
        return responseBody;
    }

    @Override
    public IPlaybackItem getPlaybackContent() {
        return playbackItem;
    }
}
