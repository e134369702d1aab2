// Stands in for androidx.transition.TransitionManager under its obfuscated name (h3.i_2): V = beginDelayedTransition.
package h3;

import android.view.ViewGroup;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

public final class i_2 {
    public static void V(ViewGroup sceneRoot, Transition transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, transition);
    }
}
