/*
 * A fullscreen control fragment for a Chromecast session, built on StandaloneControlFragment. It
 * repeats the non-fullscreen flow: argument setup, a title-card UI update that can start the
 * playing state, play/pause routed through ChromeCastHelper, and a local receiver active from
 * onResume to onPause. It also shows the title card text view whenever the controls are hidden and
 * hides it whenever they are shown. Unlike the other variant, isPlaying reports the live state of
 * the cast player.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.chromecast.ChromeCastTitleCardHelper;
import com.ralrevex.m4w.ui.utils.FadeUtils;

import unnamed.FullscreenBroadcastReceiver;

public class ChromeCastFullscreenControlFragment extends StandaloneControlFragment {

    /**
     * Registered in onResume and unregistered in onPause, so it receives only while the fragment
     * is resumed.
     */
    private BroadcastReceiver fullscreenBroadcastReceiver = new FullscreenBroadcastReceiver(this);

    public static ChromeCastFullscreenControlFragment newInstance(Bundle args, int orientation, boolean contentIsOverlaid) {
        ChromeCastFullscreenControlFragment f = new ChromeCastFullscreenControlFragment();
        f.setArguments(args);
        putArgsOnCreating(f.getArguments(), orientation, contentIsOverlaid);
        return f;
    }

    @Override
    public void onViewCreated(View v) {
        super.onViewCreated(v);
        final FragmentActivity activity = getActivity();
        final Bundle arguments = getArguments();
        // The && chain short-circuits, so updateUI runs only when both the activity and the
        // arguments exist.
        if (activity != null && arguments != null && ChromeCastTitleCardHelper.updateUI(v, activity, arguments)) {
            onPlayVideo();
        }
    }

    @Override
    public boolean checkReplayPermissions() {
        return false;
    }

    @Override
    public void onPlayPauseButtonClick() {
        final ChromeCastHelper chromeCastHelper = ChromeCastHelper.get(getActivity());
        boolean showNextTitleCard = false;
        // The decision uses the remote state. Local UI changes come before playPause, and the
        // notification gets true only when resuming playback.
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
            // Filters on the same two actions as the non-fullscreen fragment and is removed again
            // in onPause.
            LocalBroadcastManager.getInstance(activity).registerReceiver(fullscreenBroadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(fullscreenBroadcastReceiver);
        }
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public boolean isFadeEnabled() {
        return true;
    }

    @Override
    public boolean isValidScale(int scale) {
        return false;
    }

    @Override
    public boolean isPlaying() {
        // Queries the cast player on each call, so the answer follows the remote device rather
        // than any local flag.
        return ChromeCastHelper.get().isPlaying();
    }

    @Override
    public void showControls(boolean animate) {
        // The base class updates its own controls before the title card is adjusted here.
        super.showControls(animate);
        final View v = getView();
        if (v != null) {
            // Both the root view and the lookup may be null, so each is checked before use.
            final TextView titleCardTextView = (TextView) v.findViewById(R.id.chromcast_titlecard);
            if (titleCardTextView != null) {
                if (animate) {
                    FadeUtils.fadeOut(titleCardTextView, 300L);
                }
                // Visibility is set whether or not animate is true, so the title card ends up GONE
                // in both cases. With animate false it disappears at once.
                titleCardTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideControls(boolean animate) {
        super.hideControls(animate);
        final View v = getView();
        if (v != null) {
            final TextView titleCardTextView = (TextView) v.findViewById(R.id.chromcast_titlecard);
            if (titleCardTextView != null) {
                if (animate) {
                    // The inverse of showControls: with 300 ms fading when animating, the title
                    // card becomes VISIBLE while the controls are hidden.
                    FadeUtils.fadeIn(titleCardTextView, 300L);
                }
                titleCardTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
