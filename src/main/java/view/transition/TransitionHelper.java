package view.transition;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;

/**
 * The app's name for androidx.transition.TransitionManager's delayed transition.
 */
public final class TransitionHelper {
    private TransitionHelper() {
    }

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, transition);
    }
}
