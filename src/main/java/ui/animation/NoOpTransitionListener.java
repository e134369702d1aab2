package ui.animation;

import androidx.transition.Transition;

/**
 * Every callback is empty, so subclasses override only the ones they need.
 */
public class NoOpTransitionListener implements Transition.d_2 {
    @Override
    public void V(Transition transition) {

    }

    @Override
    public void Z(Transition transition) {

    }

    @Override
    public void I(Transition transition) {

    }

    @Override
    public void C(Transition transition) {

    }
}
