package player;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.model.player.PlayerInfoMessage;
import com.ralrevex.orionandroid.model.titlecard.AppLinkMessage;

import java.util.List;

import ui.ViewHost;

/**
 * The controls presenter PlaybackPresenter2 builds in createPresenter and drives through the
 * player's lifecycle and playback states.
 */
public interface PlayerScreen {
    void bindView(ViewHost screen);

    void onConfigurationChanged(Configuration newConfig);

    void resetPlayerState();

    void showRecommendations();

    void showAppLinkMessage(AppLinkMessage appLinkMessage, View.OnClickListener listener);

    void onFullscreenChanged(boolean isFullscreen);

    void onKeyUp(int keyCode, KeyEvent event);

    void onPlaybackStateChanged(boolean playing);

    boolean checkCondition();

    ViewGroup getOverlayContainer();

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onPausedState();

    void onPlayingState();

    void hideControls();

    void hideLoader();

    void detach();

    void restart();

    void restoreAfterRecreate();

    void releaseSurface();

    // Declared for the controls presenters, which override them (PlayerPresenter).
    List<String> getSubtitleLanguages();

    void onOrientationChanged(int reason);

    void showInfoMessage(PlayerInfoMessage msg);

    void showLoader();

    void release();

    void onStop3();

    void stopPlayback();

    void showBuffering();

    void showPlayerControls();

    boolean isFullscreen();

    void restoreState();

    void showStartOver();

    void onUserInteraction();

    void showTrickplayIdle();

    void initSessionTimer();

    void setSessionTimerPaused(boolean isPaused);

    void resetSeekBar();
}
