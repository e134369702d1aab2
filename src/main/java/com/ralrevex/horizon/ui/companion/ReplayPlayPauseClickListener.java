package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.view.View;

import com.ralrevex.horizon.ui.R;

/**
 * The replay control's play/pause button: pauses while replaying, plays otherwise, and shows the
 * other action's icon.
 */
public final class ReplayPlayPauseClickListener implements View.OnClickListener {
    private final ReplayControl control;
    private final Context context;

    public ReplayPlayPauseClickListener(ReplayControl control, Context context) {
        this.control = control;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (control.eventListener == null) {
            return;
        }
        control.replaying = !control.replaying;
        if (control.replaying) {
            control.eventListener.onPlay();
            control.playPauseButton.setImageDrawable(context.getDrawable(R.drawable.ic_player_pause));
        } else {
            control.eventListener.onPause();
            control.playPauseButton.setImageDrawable(context.getDrawable(R.drawable.ic_player_play_with_tint));
        }
    }
}
