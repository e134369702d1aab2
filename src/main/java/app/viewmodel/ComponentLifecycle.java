package app.viewmodel;

/**
 * The app's name for a lifecycle (androidx.lifecycle.Lifecycle); Callback is its event, under the
 * same names as Lifecycle.Event.
 */
public final class ComponentLifecycle {
    public enum Callback {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }
}
