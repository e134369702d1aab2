/*
 * Transition listener that clears the fragment's PinView errors when an animation ends. Every
 * other callback keeps NoOpTransitionListener's behaviour.
 */
package app.pin;

import androidx.transition.Transition;

import ui.animation.NoOpTransitionListener;

public class PinTransitionListener extends NoOpTransitionListener {
    public final PinFragment fragment;

    public PinTransitionListener(PinFragment pinFragment) {
        this.fragment = pinFragment;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        this.fragment.pinView.clearErrors();
    }
}
