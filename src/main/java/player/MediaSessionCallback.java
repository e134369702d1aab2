/*
 * Media session callback that maps the session's pause command to the owner's reset and its play
 * command to the owner's onRestart.
 */
package player;

import android.support.v4.media.session.MediaSessionCompat;

public class MediaSessionCallback extends MediaSessionCompat.Callback {

    public final PlaybackPresenter2 owner;

    public MediaSessionCallback(PlaybackPresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPause() {
        owner.reset();
    }

    @Override
    public void onPlay() {
        owner.onRestart();
    }

}
