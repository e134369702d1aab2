// Reaches androidx.transition's Transition.cancel(), which the library keeps protected, for the
// app's copy of Visibility's overlay listener (view.transition.OverlayTransitionListener).
package androidx.transition;

public final class TransitionCancel {
    private TransitionCancel() {
    }

    public static void cancel(Transition transition) {
        transition.cancel();
    }
}
