/*
 * Touch listener for the swipe area. It feeds each touch event to a GestureDetector built around a
 * SwipeGestureCallback that holds this listener.
 */
package com.ralrevex.orionandroid.ui.tablet.remotecontrol;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import unnamed.SwipeGestureCallback;

public class RemoteControlFragment$SwipeAreaGestureListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    public final RemoteControlFragment fragment;

    public RemoteControlFragment$SwipeAreaGestureListener(RemoteControlFragment fragment) {
        this.fragment = fragment;
        this.gestureDetector = new GestureDetector(fragment.getActivity(), new SwipeGestureCallback(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);

        // Returning true claims the whole gesture, so later move and up events keep arriving.
        return true;
    }
}
