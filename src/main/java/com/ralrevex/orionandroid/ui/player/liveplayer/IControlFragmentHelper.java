/*
 * The operations a player's control helper exposes: toggling orientation and playback, refreshing,
 * and accepting a listener for volume keys.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer;

import android.view.KeyEvent;

public interface IControlFragmentHelper {

    void toggleOrientation();

    boolean toggleVideoPlaying();

    void refresh();

    public void setVolumeListener(VolumeListener volumeListener);

    /**
     * Subclasses implement both callbacks, and each receives the KeyEvent that triggered it.
     */
    public static abstract class VolumeListener {
        public abstract boolean onVolumeUp(KeyEvent event);

        public abstract boolean onVolumeDown(KeyEvent event);
    }

}
