package audiocontrol;

import android.content.Context;
import android.media.AudioManager;

/**
 * The media stream's volume through AudioManager. Mute stores the volume to restore and sets 0;
 * every change is reported to the listener with the current level and the stream's maximum.
 */
public class PlayerController {

    public interface Listener {
        void onVolumeChanged(boolean isOn, int volume, int max);
    }

    public final AudioManager audioManager;
    public final Listener listener;
    public boolean muted;
    /** The volume to restore on unmute. */
    public int volumeBeforeMute;

    public PlayerController(Context context, Listener listener) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public boolean isMuted() {
        return muted;
    }

    public void showVolume(int volume) {
        listener.onVolumeChanged(!muted && volume > 0, volume, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Sets the stream volume. A non-null restore value is remembered as the volume to unmute to,
     * and setting a volume ends a mute.
     */
    public void setVolume(int volume, Integer restoreVolume) {
        if (restoreVolume != null) {
            volumeBeforeMute = restoreVolume;
        }
        muted = false;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        showVolume(volume);
    }

    /** Mutes, keeping the given volume to restore, or restores the kept volume. */
    public void toggleMute(int volume) {
        if (muted) {
            setVolume(volumeBeforeMute, null);
        } else {
            volumeBeforeMute = volume;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            muted = true;
            showVolume(0);
        }
    }
}
