package player;

import ui.ViewHost;

/**
 * A helper of the player screen that follows its lifecycle, its view host and the visibility of
 * its controls (VolumeControlController).
 */
public interface PlayerViewListener {
    void onCreate();

    void onDestroy();

    void onStart();

    void onStop();

    void onViewHostChanged(ViewHost host);

    void onVisibilityChanged(boolean show);
}
