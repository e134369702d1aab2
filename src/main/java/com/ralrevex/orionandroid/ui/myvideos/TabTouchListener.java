package com.ralrevex.orionandroid.ui.myvideos;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touch listener My Videos puts on a tab that can't open in offline mode: it takes the touch,
 * so the tab is not selected (guess: no file shows its body).
 */
final class TabTouchListener implements View.OnTouchListener {
    private final MyVideosFragment fragment;

    TabTouchListener(MyVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
