package com.ralrevex.orionandroid.ui.base.view;

import android.app.Activity;
import android.view.View;

/** The overlay's cancel button: no next episode for this title, and the overlay closes. */
final class CancelClickListener implements View.OnClickListener {
    private final NextEpisodeAD nextEpisode;
    private final Activity activity;

    CancelClickListener(NextEpisodeAD nextEpisode, Activity activity) {
        this.nextEpisode = nextEpisode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        nextEpisode.setCanceled(true);
        nextEpisode.hide(activity);
    }
}
