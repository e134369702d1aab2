package player;

import android.view.KeyEvent;

/**
 * The player screen's presenter as its host drives it: lifecycle, fullscreen and key events, and the
 * playing state (PlaybackPresenter2, which hands each on to its active controls presenter). V is the
 * screen type the presenter drives.
 */
public interface PlayerViewWithOverlay<V> {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onFullscreenChanged(boolean fullscreen);

    void onPlaybackStateChanged(boolean playing);

    void onKeyUp(int keyCode, KeyEvent event);

    boolean checkCondition();
}
