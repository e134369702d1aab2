/*
 * A control fragment for video cast to a Chromecast device, built on TitleCardControlFragment. The
 * factory stores the caller's bundle plus orientation and overlay flags. Once the view exists,
 * ChromeCastTitleCardHelper fills it, and the UI enters its playing state if the helper says so.
 * The play/pause button drives the remote player through ChromeCastHelper. From onResume to
 * onPause a local receiver listens for player-state and listing-image broadcasts.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.chromecast.ChromeCastTitleCardHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.TitleCardControlFragment;

import unnamed.ControlBroadcastReceiver;

public class ChromeCastControlFragment extends TitleCardControlFragment {

    /**
     * Built with this fragment and registered only from onResume to onPause, so broadcasts sent
     * while the fragment is paused never reach it.
     */
    private BroadcastReceiver controlBroadcastReceiver = new ControlBroadcastReceiver(this);

    public static ChromeCastControlFragment newInstance(Bundle args, int orientation, boolean contentIsOverlaid) {
        ChromeCastControlFragment f = new ChromeCastControlFragment();
        f.setArguments(args);
        // Uses the bundle returned by getArguments, which is the one just set, so this must follow
        // setArguments.
        putArgsOnCreating(f.getArguments(), orientation, contentIsOverlaid);
        return f;
    }

    @Override
    public void onViewCreated(View v) {
        super.onViewCreated(v);
        final FragmentActivity activity = getActivity();
        final Bundle arguments = getArguments();
        if (activity != null && arguments != null) {
            // A null activity or null arguments skips the update entirely, and the local UI
            // switches to playing only when updateUI returns true.
            if (ChromeCastTitleCardHelper.updateUI(v, activity, arguments)) {
                onPlayVideo();
            }
        }
    }

    @Override
    public boolean checkReplayPermissions() {
        return false;
    }

    @Override
    public void onPlayPauseButtonClick() {
        // The branch reads the remote player's state, not this fragment's isPlaying, which is
        // always false. If the cast player is paused, the UI goes to playing first, then playPause
        // is sent, then the notification is refreshed with showNextTitleCard true.
        final ChromeCastHelper chromeCastHelper = ChromeCastHelper.get(getActivity());
        boolean showNextTitleCard = false;
        if (chromeCastHelper.isPlaying()) {
            onPauseVideo();
        } else {
            onPlayVideo();
            showNextTitleCard = true;
        }
        chromeCastHelper.playPause();
        chromeCastHelper.updateNotification(showNextTitleCard);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            IntentFilter intentFilter = new IntentFilter("com.ralrevex.orionandroid.Action.ACTION_CHROMECAST_PLAYER_STATE_CHANGED");
            intentFilter.addAction("com.ralrevex.orionandroid.Action.ACTION_LISTING_IMAGE_UPDATED");
            // Goes through the in-process LocalBroadcastManager, so only broadcasts sent through
            // it with one of these two actions arrive.
            LocalBroadcastManager.getInstance(activity).registerReceiver(controlBroadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Matches the registration in onResume, so the receiver is never left registered after
            // the fragment pauses.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(controlBroadcastReceiver);
        }
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public boolean isFadeEnabled() {
        return true;
    }

    @Override
    public boolean isValidScale(int scale) {
        // Every scale value is rejected.
        return false;
    }

    @Override
    public boolean isPlaying() {
        // Reports false whatever the Chromecast player is doing.
        return false;
    }
}
