package unnamed;

import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.PlayerEventAdapter;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

/**
 * Relays the player fragment's events to its container: the play state (kept for new control
 * fragments), the play/pause button, the progress bar and errors. Guess: which events the relay
 * takes is read from the container's public hooks.
 */
public final class PlayerEventRelay extends PlayerEventAdapter {
    private final CommonPlayerContainerFragment container;
    private boolean playing;

    public PlayerEventRelay(CommonPlayerContainerFragment container, byte unused) {
        this.container = container;
    }

    public static void reset(PlayerEventRelay relay) {
        if (relay != null) {
            relay.playing = false;
        }
    }

    public static boolean isPlaying(PlayerEventRelay relay) {
        return relay != null && relay.playing;
    }

    @Override
    public void onMediaStarted(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        setPlaying(true);
        container.hideProgress();
        container.onPlaybackStart();
    }

    @Override
    public void onPlaybackResume(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        setPlaying(true);
    }

    @Override
    public void onMediaPause(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        setPlaying(false);
    }

    @Override
    public void onPlaybackPause(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        setPlaying(false);
    }

    @Override
    public void onPlaybackStopped(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        setPlaying(false);
    }

    @Override
    public void onPlaybackCompleted() {
        setPlaying(false);
    }

    @Override
    public void onHideLoading() {
        container.hideProgress();
    }

    @Override
    public void onPlaybackError(long errorCode, IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        setPlaying(false);
        container.onVideoError((int) errorCode, null, lastPosition());
    }

    @Override
    public void onPlaybackException(PlaybackException exception, IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        setPlaying(false);
        container.onVideoError(exception.getCode(), exception, lastPosition());
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        container.updatePlayingControls(playing);
    }

    private long lastPosition() {
        BasePlayerFragment playerFragment = container.getPlayerFragment();
        return playerFragment == null ? 0L : playerFragment.getLastCurrentPosition();
    }
}
