/*
 * Chromecast variant of the live player container: it swaps in Chromecast control fragments and
 * starts playback on the cast player while building the player fragment. The needsNewPlayer flag
 * links these paths: either listing update sets it, and createPlayerFragment consumes it, so a
 * cast player that is already playing is restarted only after a listing change.
 */
package com.ralrevex.orionandroid.ui.player.containers;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.player.chromecast.ChromeCastPlayerFragment;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.player.liveplayer.ChromeCastControlFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.ChromeCastFullscreenControlFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.ControlFragment;

public class CCLivePlayerContainerFragment extends LivePlayerContainerFragment {

    /**
     * Raised by both updateCurrentListing overloads and cleared once createPlayerFragment has
     * asked the cast player for a new player.
     */
    private boolean needsNewPlayer;

    @Override
    public void updateCurrentListing(Long id, String idAsString, Long channelId, boolean startOver) {
        needsNewPlayer = true;
        super.updateCurrentListing(id, idAsString, channelId, startOver);
    }

    @Override
    public void updateCurrentListing(Bundle args) {
        needsNewPlayer = true;
        super.updateCurrentListing(args);
    }

    @Override
    protected ControlFragment createMinimizedControlFragment() {
        return ChromeCastControlFragment.newInstance(getArguments(), getPreviousVolume(), true);
    }

    @Override
    protected Fragment createPlayerFragment(PlaybackContent video) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final ChromeCastPlayerImpl player = ChromeCastHelper.get(activity).getChromeCastPlayer();
            if (player != null) {
                // A playing cast player is kept unless a listing update is pending: with isPlaying
                // true and the flag false the running stream stays, while after
                // updateCurrentListing the flag forces createPlayer.
                if (!player.isPlaying() || needsNewPlayer) {
                    needsNewPlayer = false;
                    player.createPlayer(video, activity);
                }
            }
        }
        // Returned even when there is no activity or cast player, in which case no cast playback
        // was started.
        return ChromeCastPlayerFragment.newInstance(video);
    }

    @Override
    protected Fragment createMaximizedControlFragment() {
        return ChromeCastFullscreenControlFragment.newInstance(getArguments(), getPreviousVolume(), true);
    }

}
