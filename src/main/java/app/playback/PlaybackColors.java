package app.playback;

import android.graphics.Color;

/**
 * Window colours of the playback screens. The main screen hands the status bar back in this
 * colour when it is destroyed, so a player that follows starts from it.
 */
public final class PlaybackColors {

    public static final int STATUS_BAR_COLOR = Color.BLACK;

    private PlaybackColors() {
    }
}
