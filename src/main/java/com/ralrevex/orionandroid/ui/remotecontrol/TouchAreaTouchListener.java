package com.ralrevex.orionandroid.ui.remotecontrol;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The remote's touch area: a swipe sends the navigation key of its direction, a tap sends OK.
 */
public final class TouchAreaTouchListener implements View.OnTouchListener {
    private final RemoteControlFragment fragment;
    private float downX;
    private float downY;

    public TouchAreaTouchListener(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            Event key;
            if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
                key = Event.EK_OK;
            } else if (Math.abs(dx) > Math.abs(dy)) {
                key = dx > 0 ? Event.EK_NAVIGATE_RIGHT : Event.EK_NAVIGATE_LEFT;
            } else {
                key = dy > 0 ? Event.EK_NAVIGATE_DOWN : Event.EK_NAVIGATE_UP;
            }
            RemoteControlFragment.dispatchRemoteControlEvent(fragment, key);
        }
        return true;
    }
}
