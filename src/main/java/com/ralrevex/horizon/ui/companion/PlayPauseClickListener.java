package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.view.View;

/** Click on the mini view's play/pause button: asks to pause while playing, else to play, and flips the state. */
final class PlayPauseClickListener implements View.OnClickListener {
    private final CompanionMiniView view;

    PlayPauseClickListener(CompanionMiniView view, Context context) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.eventListener != null) {
            if (view.playing) {
                view.eventListener.onPauseAction();
            } else {
                view.eventListener.onPlayAction();
            }
            view.playing = !view.playing;
        }
    }
}
