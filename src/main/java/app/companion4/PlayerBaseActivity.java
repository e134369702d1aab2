/*
 * Abstract base built on BackOfficeFragment that declares the playback lifecycle and display hooks
 * a player screen must provide. It also serves as a StationSelector station and as a
 * DownloadsView. Subclasses supply every behaviour, since this class adds only the constructor.
 */
package app.companion4;

import app.home.ActivityHolder;
import app.offline3.DownloadsView;
import app.ui.BackOfficeFragment;
import menu.MenuRefresher;
import stations.StationSelector;

public abstract class PlayerBaseActivity extends BackOfficeFragment implements StationSelector.Station, DownloadsView {

    /**
     * The layout id is handed unchanged to the BackOfficeFragment constructor.
     */
    public PlayerBaseActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    public abstract void onPlaybackStarted();

    public abstract void onPlaybackStopped();

    public abstract void hideMiniPlayer();

    public abstract void setPlayerInfo(ActivityHolder ActivityHolder);

    public abstract void setMuted(boolean muted);

    public abstract void showAdsInfo(MenuRefresher MenuRefresher);

    public abstract void setLayoutArgs(PlaybackEventListener listener);

    public abstract void pausePlayback();
    public abstract void resumePlayback();
    public abstract void releasePlayer();
    public abstract void showError();

    public abstract boolean isInForeground();

    public abstract boolean isPlaybackReady();

    public abstract void updateState();

    public abstract void updateAlpha(float alpha);

    public abstract void focusFirstItem();

    public abstract void runPendingActions();
}
