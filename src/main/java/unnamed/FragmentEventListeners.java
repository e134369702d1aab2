package unnamed;

import com.ralrevex.orionandroid.player.IPlayBack;
import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment$InitLangOptionsViewCallback;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark.PlayState;

/**
 * The player fragment's listener list: each event goes to the registered listeners, then to the
 * fragment's hooks, and state changes to the fragment's IPlayBack with the position they happened at.
 */
public final class FragmentEventListeners extends OrionPlayerEventListeners {
    private final BasePlayerFragment fragment;

    public FragmentEventListeners(BasePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaStarted(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        super.onMediaStarted(playbackContent, orionPlayer);
        BasePlayerFragment.resetSeekPosition(fragment);
        fragment.onMediaStarted(fragment.getContentDescriptor(), orionPlayer);
        notifyPlayBack(PlayState.PLAYING);
    }

    @Override
    public void onMediaPause(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        super.onMediaPause(playbackContent, orionPlayer);
        fragment.onMediaPause(fragment.getContentDescriptor(), orionPlayer);
        notifyPlayBack(PlayState.PAUSED);
    }

    @Override
    public void onPlayerReady(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        super.onPlayerReady(playbackContent, orionPlayer);
        BasePlayerFragment$InitLangOptionsViewCallback callback = BasePlayerFragment.getLangOptionsCallback(fragment);
        if (callback != null) {
            callback.initLangOptionsView(fragment, orionPlayer);
        }
        fragment.onPlayerReady(fragment.getContentDescriptor(), orionPlayer);
    }

    @Override
    public void onPlaybackStopped(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        super.onPlaybackStopped(playbackContent, orionPlayer);
        notifyPlayBack(PlayState.STOPPED);
    }

    @Override
    public void onPlaybackCompleted() {
        super.onPlaybackCompleted();
        fragment.onPlaybackCompleted();
        notifyPlayBack(PlayState.FINISHED);
    }

    @Override
    public void onPlaybackPause(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        super.onPlaybackPause(playbackContent, orionPlayer);
        notifyPlayBack(PlayState.PAUSED);
    }

    @Override
    public void onPlaybackResume(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        super.onPlaybackResume(playbackContent, orionPlayer);
        notifyPlayBack(PlayState.PLAYING);
    }

    @Override
    public void onDisconnect(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        super.onDisconnect(playbackContent, orionPlayer);
        fragment.onDisconnect();
    }

    @Override
    public void onPlaybackError(long errorCode, IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        BasePlayerFragment.setErrorFlag(fragment);
        super.onPlaybackError(errorCode, playbackContent, orionPlayer);
    }

    @Override
    public void onPlaybackException(PlaybackException exception, IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        BasePlayerFragment.setErrorFlag(fragment);
        super.onPlaybackException(exception, playbackContent, orionPlayer);
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
        fragment.onHideLoading();
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        fragment.onShowLoading();
    }

    @Override
    public void onBufferingStart() {
        super.onBufferingStart();
        fragment.onBufferingStart();
    }

    @Override
    public void onBufferingEnd(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        super.onBufferingEnd(playbackContent, orionPlayer);
        fragment.onBufferingEnd();
    }

    private void notifyPlayBack(PlayState state) {
        IPlayBack playBack = BasePlayerFragment.getPlayBack(fragment);
        if (playBack != null) {
            playBack.onPlayBackChange(state, fragment.getDuration(false), fragment.getCurrentPosition(),
                    toId(fragment.getMediaItemId()), toId(fragment.getListingItemId()));
        }
    }

    /**
     * IPlayBack takes numeric ids; an id that is not a number is passed as 0.
     */
    public static long toId(String id) {
        try {
            return id == null ? 0L : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
