package player;

import android.content.res.Configuration;

import player.restore.PlayerRestoreState;

public abstract class ConfigurationAwareBase implements PlayerScreen {

    public boolean mFullscreen = true;

    // Set by PlaybackPresenter2 when it switches controls presenters, just before onActiveChanged.
    public boolean isActive;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout is rebuilt first, then the stored fullscreen flag, which starts as true, is
        // reapplied to it.
        updateLayout();
        applyFullscreen(mFullscreen);
    }

    @Override
    public void resetPlayerState() {

    }

    @Override
    public void showRecommendations() {

    }

    public void onActiveChanged(boolean active) {

    }

    /**
     * Takes over the state saved before the activity was recreated. Presenters with state
     * override it; PlayerPresenter restores its params, screen lock and session history.
     */
    public void setPlayerCallback(PlayerRestoreState state) {

    }

    /**
     * Fills the state to save before the activity is recreated (the mirror of setPlayerCallback).
     */
    public void setPlayerErrorListener(PlayerRestoreState state) {

    }

    public abstract void updateLayout();

    public abstract void applyFullscreen(boolean fullscreen);

}
