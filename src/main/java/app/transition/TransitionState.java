package app.transition;

/**
 * TransitionState is the parent type for the *State classes
 */
public class TransitionState {
    /**
     * Final, so a state never changes after construction; evaluators build a new one for every
     * frame.
     */
    public final float progress;

    public TransitionState(float progress) {
        this.progress = progress;
    }
}
