package com.ralrevex.orionandroid.ui.base.view;

import android.app.Activity;
import android.view.View;

/** The overlay's start button: starts the next episode now and closes the overlay. */
final class StartNextClickListener implements View.OnClickListener {
    private final NextEpisodeAD nextEpisode;
    private final Activity activity;

    StartNextClickListener(NextEpisodeAD nextEpisode, Activity activity) {
        this.nextEpisode = nextEpisode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        nextEpisode.startNextEpisode();
        nextEpisode.hide(activity);
    }
}
