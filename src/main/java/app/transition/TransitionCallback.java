package app.transition;

/**
 * TransitionCallback is used in [animateToState]
 */
public class TransitionCallback {
    /**
     * Both methods throw unless overridden, so animateToState needs a subclass that overrides
     * them.
     */
    public void onStart() {
        throw null;
    }

    public void onEnd() {
        throw null;
    }
}
