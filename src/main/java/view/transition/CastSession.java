package view.transition;

import androidx.transition.TransitionListenerAdapter;

/**
 * The app's name for androidx.transition's TransitionListenerAdapter: a transition listener whose
 * callbacks do nothing until overridden.
 */
public class CastSession extends TransitionListenerAdapter {
}
