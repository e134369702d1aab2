package app.player;

import app.companion.model.CompanionLanguagesModel;
import app.companion.model.PinRequest;
import app.companion.model.ResultCallback;
import app.companion.model.SeekType;
import app.companion.player.CompanionDeviceModel;
import app.companion.player.CompanionPlayerParams;
import app.companion.player.SessionState;

/**
 * Playback controls with two position setters: seekTo takes only a position, while setPosition
 * also takes a SeekType.
 */
public interface MediaPlayer2 {
    void setListener(Callback2 callback);

    void clear();

    void disconnect();

    CompanionLanguagesModel getLanguages();

    SessionState getSessionState();

    boolean isBuffering();

    boolean isLive();

    boolean isPlaying();

    void pause();

    void prepare(PinRequest request, ResultCallback resultCallback);

    void reset();

    void seekTo(long position);

    void connect(String deviceId);

    void setMuted(boolean muted);

    void setPosition(long position, SeekType seekType);

    void setSurface(CompanionPlayerParams companionPlayerParams);

    void start();

    void stop();

    CompanionDeviceModel getDevice();

    /**
     * Declares no methods, so setListener accepts any implementing object without an event
     * contract.
     */
    interface Callback2 {
    }
}
