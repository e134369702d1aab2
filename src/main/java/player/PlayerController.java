package player;

import android.content.Context;

import cast.remote.CastClient;
import di.inject.DependencyResolver;

/**
 * Volume of the cast device for the Chromecast controller dialog, in STEPS steps of the device's
 * 0..1 level. startVolumeChange is the volume view's mute button; while muted, dragged values are
 * not sent (isVolumeChanging).
 */
public final class PlayerController {
    public static final int STEPS = 20;

    private final CastClient castClient;
    private final VolumeListener listener;
    private boolean muted;
    private int lastVolume;

    public PlayerController(Context context, VolumeListener listener) {
        this.castClient = DependencyResolver.get(CastClient.class);
        this.listener = listener;
        this.lastVolume = (int) Math.round(castClient.getVolume() * STEPS);
        updateVolume();
    }

    public void updateVolume() {
        long volume = muted ? 0 : Math.round(castClient.getVolume() * STEPS);
        listener.onVolumeChanged(!muted && !castClient.isMute() && volume > 0, volume, STEPS);
    }

    public void startVolumeChange(int volume) {
        muted = !muted;
        if (!muted && volume == 0) {
            volume = lastVolume;
        }
        castClient.setVolume(muted ? 0 : (double) volume / STEPS);
        updateVolume();
    }

    public boolean isVolumeChanging() {
        return muted;
    }

    public void setVolume(int volume, Integer selected) {
        muted = false;
        lastVolume = selected != null ? selected : Math.max(0, Math.min(STEPS, volume));
        castClient.setVolume((double) Math.max(0, Math.min(STEPS, volume)) / STEPS);
        updateVolume();
    }

    public void adjustVolume(int step) {
        setVolume((int) Math.round(castClient.getVolume() * STEPS) + step, null);
    }

    public interface VolumeListener {
        void onVolumeChanged(boolean soundOn, long currentVolume, long maxVolume);
    }
}
