/*
 * Contract for driving playback on a companion device: connect by device id, prepare with a
 * PinRequest whose outcome goes to a ResultCallback, control the session, then disconnect. Device
 * events go to the Callback2 passed to setListener, covering connection, player state, timing,
 * media, messages and session changes.
 */
package app.player;

import app.companion.model.CompanionActionsDetails;
import app.companion.model.PinRequest;
import app.companion.model.ResultCallback;
import app.companion.model.SeekType;
import app.companion.player.CompanionDeviceModel;
import app.companion.player.CompanionPlayerControlsModel;
import app.companion.player.CompanionPlayerParams;
import app.companion.player.PlaybackTiming;
import app.companion.player.PlayerState;
import app.companion.player.PlayerState2;
import app.companion.player.SessionState;
import app.companion.player.TrackingTarget;

public interface MediaPlayer2 {
    /**
     * Receives the Callback2 that every device event listed below is delivered to.
     */
    void setListener(Callback2 callback);

    void disconnect();

    SessionState getSessionState();

    void pause();

    /**
     * The outcome is delivered through resultCallback rather than a return value.
     */
    void prepare(PinRequest request, ResultCallback resultCallback);

    void reset();

    /**
     * seekTo takes only a position, while setPosition also takes a SeekType.
     */
    void seekTo(long position);

    void connect(String deviceId);

    void setMuted(boolean muted);

    void setPosition(long position, SeekType seekType);

    void setSurface(CompanionPlayerParams companionPlayerParams);

    void stop();

    CompanionDeviceModel getDevice();

    /** Whether a session with the device is open; CompanionManager reads it with getDevice. */
    boolean isConnected();

    /**
     * Device events passed to the listener given to setListener.
     */
    interface Callback2 {
        void onVolumeChanged(int volume);

        void onConnecting();

        void onConnected();

        void onTrackingTarget(TrackingTarget targetType);

        void onPlayerState(PlayerState playerState);

        void onDetailsChanged(CompanionActionsDetails details);

        void onPlaybackTimingChanged(PlaybackTiming playbackTiming);

        void onPlaybackStarted();

        void onDeviceModelChanged(CompanionDeviceModel playbackState);

        void onMediaChanged(CompanionPlayerControlsModel controlsModel);

        void onPlaybackEvent(PlayerState2 sessionDetail);

        void onDisconnected();

        void onMessage(String message);

        /**
         * Carries the device model along with the new SessionState, whereas onDeviceModelChanged
         * carries the model alone.
         */
        void onSessionStateChanged(CompanionDeviceModel playbackState, SessionState state);
    }
}
