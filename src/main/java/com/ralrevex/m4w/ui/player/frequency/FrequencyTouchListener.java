package com.ralrevex.m4w.ui.player.frequency;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches off the player's page: the player's own controls take them.
 */
final class FrequencyTouchListener implements View.OnTouchListener {
    private final FrequencyWebViewPlayer player;

    FrequencyTouchListener(FrequencyWebViewPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
