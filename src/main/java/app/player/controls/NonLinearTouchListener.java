/*
 * Handles touches on the non-linear controls. In layout mode 2, a swipe up expands the synopsis
 * and a swipe down collapses it. A touch-down while the expand state is 2 or 3 reports user
 * interaction to the controls and to the presenter's callbacks.
 */
package app.player.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;

import player.PlayerPresenter;

import ui.gesture.SwipeTouchListener;

public class NonLinearTouchListener extends SwipeTouchListener {
    public final NonLinearPlayerControls controls;

    public NonLinearTouchListener(NonLinearPlayerControls controls, Context context) {
        super(context);
        this.controls = controls;
    }

    @Override
    public void onSwipeUp() {
        if (controls.layoutMode == 2) {
            controls.playerBar.synopsisView.expand(true);
        }
    }

    @Override
    public void onSwipeDown() {
        if (controls.layoutMode == 2) {
            controls.playerBar.collapseSynopsis();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int expandState = controls.expandState;
            // The listener is cast without a null check, so it must be set whenever the expand
            // state can be 2 or 3.
            if (expandState == 2 || expandState == 3) {
                controls.onUserInteraction();
                ((PlayerPresenter.ControlsCallbacks) controls.listener).onControlsTouched();
            }
        }

        // Every event, including a handled touch-down, still goes to the gesture detector. Swipes
        // are recognized that way, and its result decides whether the event is consumed.
        return gestureDetector.onTouchEvent(event);
    }
}
