/*
 * Implements all five TransitionListener callbacks with empty bodies. Because the class is not
 * final, a subclass can override only the transition events it cares about.
 */
package ui.animation;

import androidx.transition.Transition;

public class NoOpTransitionListener implements Transition.TransitionListener {
    @Override
    public void onTransitionPause(Transition transition) {

    }

    @Override
    public void onTransitionResume(Transition transition) {

    }

    @Override
    public void onTransitionStart(Transition transition) {

    }

    @Override
    public void onTransitionCancel(Transition transition) {

    }

    @Override
    public void onTransitionEnd(Transition transition) {

    }
}
