/*
 * Adapts a cast controller to the external-device controller interface. The constructor creates
 * the language capabilities and registers the session, player and communication listeners that
 * subclasses supply. The other methods either translate the cast controller's session and player
 * enums into the external ones or pass commands straight through to it. connectedDevice and
 * listener are left for subclasses to fill in and use from their listener callbacks.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.chromecastcore.IChromeCastController;
import com.ralrevex.orionandroid.chromecastcore.IChromecastCommunicationListener;
import com.ralrevex.orionandroid.chromecastcore.IChromecastPlayerListener;
import com.ralrevex.orionandroid.chromecastcore.IChromecastSessionListener;
import heartbeat2.SessionState;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalDevice;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalPlayerStatus;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalSessionStatus;
import com.ralrevex.orionandroid.externalStreaming.companion.device.IExternalDeviceController;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;

public abstract class BaseCastDeviceController implements ChromecastLangCapabilities.ILanguageSelectorListener, ICastDeviceController {

    final Context context;

    final IChromeCastController castController;

    /**
     * Built with this controller as its selector listener, so track selections come back through
     * onSubtitlesSelected and onAudioSelected, which subclasses implement.
     */
    final ChromecastLangCapabilities langCapabilities;

    /**
     * Stays null until a subclass sets it from a session callback.
     */
    ExternalDevice connectedDevice;

    /**
     * Set only through setListener; the subclass callbacks call it without a null check, so it
     * must be set before cast events arrive.
     */
    IExternalDeviceController.IListener listener;

    BaseCastDeviceController(Context context, IChromeCastController castController) {
        this.context = context;
        this.castController = castController;
        langCapabilities = new ChromecastLangCapabilities(this);
        // The three abstract getters run inside the super constructor, before the subclass
        // constructor body and its field initializers, so their results must not depend on
        // subclass state set there.
        this.castController.addPlayerSubscriber(getPlayerListener());
        this.castController.addCommunicationSubscriber(getCommunicationListener());
        this.castController.addSessionSubscriber(getSessionListener());
    }

    protected abstract IChromecastCommunicationListener getCommunicationListener();

    protected abstract IChromecastPlayerListener getPlayerListener();

    protected abstract IChromecastSessionListener getSessionListener();

    @Override
    public ExternalDevice getConnectedDevice() {
        return connectedDevice;
    }

    @NonNull
    @Override
    public ExternalSessionStatus getSessionStatus() {
        // UNKNOWN and any unlisted session state both map to ExternalSessionStatus.UNKNOWN.
        switch (castController.getSessionStatus()) {
            case ENDING:
                return ExternalSessionStatus.ENDING;
            case STARTING:
                return ExternalSessionStatus.STARTING;
            case STARTED:
                return ExternalSessionStatus.STARTED;
            case ENDED:
                return ExternalSessionStatus.ENDED;
            case UNKNOWN:
                return ExternalSessionStatus.UNKNOWN;
            default:
                return ExternalSessionStatus.UNKNOWN;
        }
    }

    @Override
    public @NonNull
    ExternalPlayerStatus getPlayerStatus() {
        // The names differ between the two enums: IDLE maps to FINISHED and PLAYED to RESUMED, and
        // anything unlisted maps to UNKNOWN.
        switch (castController.getPlayerStatus()) {
            case PAUSED:
                return ExternalPlayerStatus.PAUSED;
            case BUFFERING_ENDED:
                return ExternalPlayerStatus.BUFFERING_ENDED;
            case BUFFERING_STARTED:
                return ExternalPlayerStatus.BUFFERING_STARTED;
            case IDLE:
                return ExternalPlayerStatus.FINISHED;
            case PLAYED:
                return ExternalPlayerStatus.RESUMED;
            case STOPPED:
                return ExternalPlayerStatus.STOPPED;
            default:
                return ExternalPlayerStatus.UNKNOWN;
        }
    }

    @Override
    public ILanguageProvider getLangProvider() {
        return langCapabilities.getLangProvider();
    }

    @Override
    public void suspend() {
        // Sends an inactive message over the cast channel instead of disconnecting, so the session
        // itself stays up.
        castController.sendMessage(CommunicationUtils.generateInactiveMessage());
    }

    @Override
    public void disconnect() {
        castController.disconnect();
    }

    @Override
    public void refreshStatus() {
        castController.refreshMediaStatus();
    }

    @Override
    public void pausePlayback() {
        castController.pause();
    }

    @Override
    public void resumePlayback() {
        // Clears any error notification before resuming, so a notification left by an earlier
        // fatal error does not outlive the resumed playback.
        ChromeCastUtils.cancelNotification(context);
        castController.resume();
    }

    @Override
    public void scrub(long position) {
        castController.scrub(position);
    }

    @Override
    public void shift(long position) {
        castController.shift(position);
    }

    @Override
    public void setListener(@NonNull IExternalDeviceController.IListener listener) {
        this.listener = listener;
    }

    @Override
    public void connect(@NonNull String deviceId) {
        // A session that is already starting or running is left alone
        if (castController.getSessionStatus() == SessionState.STARTING ||
                castController.getSessionStatus() == SessionState.STARTED) {
            return;
        }
        // Reached only for ENDING, ENDED or UNKNOWN session states.
        this.castController.connect(deviceId);
    }
}
