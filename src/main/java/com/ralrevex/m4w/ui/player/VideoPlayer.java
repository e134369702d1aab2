package com.ralrevex.m4w.ui.player;

import android.view.ViewGroup;

import com.ralrevex.m4w.ui.navigation.NavigationManager;
import com.ralrevex.m4w.ui.network.MobileNetworkPermission;
import com.ralrevex.m4w.ui.player.frequency.impl.ImplFrequencyPlayer;
import com.ralrevex.m4w.ui.tracking.IOmnitureHelper;
import com.ralrevex.m4w.ui.view.popup.PopupMenuController;

/**
 * The Best of Web player: the Frequency web player in the screen's container. Playback start and
 * stop (with the seconds watched) are tracked; over a pause it keeps the position and whether it
 * was playing.
 */
public class VideoPlayer implements IVideoPlayer {
    final PopupMenuController popupMenuController;
    final MobileNetworkPermission networkPermission;
    NavigationManager navigationManager;
    private final IOmnitureHelper omnitureHelper;
    private IExternalPlayer player;
    private IPlayVideoModel videoModel;
    private boolean wasPlaying;
    private final java.util.List<IPlaybackEvent> listeners = new java.util.ArrayList<>();

    public VideoPlayer(PopupMenuController popupMenuController, MobileNetworkPermission networkPermission,
                       IOmnitureHelper omnitureHelper) {
        this.popupMenuController = popupMenuController;
        this.networkPermission = networkPermission;
        this.omnitureHelper = omnitureHelper;
    }

    @Override
    public void initView(ViewGroup container) {
        player = new ImplFrequencyPlayer(container.getContext());
        for (IPlaybackEvent listener : listeners) {
            player.addEventListener(listener);
        }
        container.addView(player.getPlayerView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initPlayer(IPlayVideoModel videoModel) {
        this.videoModel = videoModel;
    }

    @Override
    public void playVideo(IPlayVideoModel videoModel) {
        this.videoModel = videoModel;
        player.loadVideo(videoModel);
        if (omnitureHelper != null) {
            omnitureHelper.trackPlayerEvents("start", videoModel);
        }
    }

    @Override
    public boolean isPrepared() {
        return player != null && player.isPrepared();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void play() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void seekTo(float position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public IPlayVideoModel getPlayingVideoModel() {
        return videoModel;
    }

    /** Listeners added before the player view exists join it when it is made. */
    @Override
    public void addPlaybackEventListener(IPlaybackEvent listener) {
        listeners.add(listener);
        if (player != null) {
            player.addEventListener(listener);
        }
    }

    @Override
    public void savePlayingState() {
        wasPlaying = player.isPlaying();
        if (videoModel != null) {
            videoModel.setStartPosition(player.getCurrentTime() / 1000);
        }
    }

    @Override
    public void restorePlayingState() {
        if (wasPlaying) {
            player.play();
        }
    }

    @Override
    public void restart() {
        if (player != null) {
            player.restart();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void destroy() {
        if (player == null) {
            return;
        }
        if (omnitureHelper != null && videoModel != null) {
            omnitureHelper.trackPlayerStop(videoModel, player.getCurrentTime() / 1000);
        }
        player.destroy();
    }
}
