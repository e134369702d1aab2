/*
 * Contract for driving a companion playback device: discovery, connecting and reconnecting, PIN
 * authentication, loading and transport control, track and language selection, volume, and
 * registration of CompanionCallback and PlaybackListener observers.
 */
package app.companion.model;

import app.companion.player.CompanionDeviceModel;
import app.companion.player.CompanionPlayerParams;
import app.companion.player.PlaybackChangeReason;
import cast.language.BaseLanguage;

import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;

public interface CompanionController {
    boolean isConnected();

    boolean isAvailable();

    boolean isConnecting();

    boolean isConnectedTo(CompanionDeviceType companionDeviceType);

    boolean isDeviceSupported(CompanionDeviceType companionDeviceType);

    void startDiscovery();
    void stopDiscovery();
    boolean isBusy();
    void connect(String url, CompanionDeviceType companionDeviceType);
    void disconnect();
    void reconnect();
    void setSession(PlaybackChangeReason playbackChangeReason);

    /**
     * The outcome arrives through ResultCallback as a PinState, such as PinDismissed or a PinError
     * carrying the verification error.
     */
    void authenticate(PinRequest pinRequest, ResultCallback result);

    void load(CompanionPlayerParams params);
    void addCallback(CompanionCallback notificationsService);
    void removeCallback(CompanionCallback notificationsService);
    void seek(long position, SeekType seekType);
    void seekTo(long deltams);

    void play();
    void pause();

    void selectAudioTrack(int audioListIndex);
    void setSubtitleIndex(int trackIndex);
    void selectTracks(BaseLanguage audioLanguage, BaseLanguage subtitleLanguage);
    /**
     * Returns the selected audio and subtitle languages together with the lists each is chosen
     * from.
     */
    CompanionLanguagesModel getLanguages();

    void setMuted(boolean mute);
    boolean isMuted();
    void setVolume(int currentVolume);

    void addListener(PlaybackListener l);
    void removeListener(PlaybackListener l);
    CompanionDeviceModel getPlaybackState();

}
