/*
 * Turns a downward swipe on the non-linear controls into a user-interaction notice plus an
 * onControlsTouched call on the presenter's ControlsCallbacks. The listener is cast without a null
 * check, so it must be set before swipes arrive.
 */
package app.player.controls;

import android.content.Context;

import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;

import player.PlayerPresenter;

import ui.gesture.SwipeTouchListener;

public class NonLinearGestureListener extends SwipeTouchListener {
    public final NonLinearPlayerControls controls;

    public NonLinearGestureListener(NonLinearPlayerControls controls, Context context) {
        super(context);
        this.controls = controls;
    }

    @Override
    public void onSwipeDown() {
        controls.onUserInteraction();
        ((PlayerPresenter.ControlsCallbacks) controls.listener).onControlsTouched();
    }
}
