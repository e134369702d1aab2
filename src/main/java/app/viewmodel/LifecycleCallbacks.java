package app.viewmodel;

/**
 * The app's name for a lifecycle observer (androidx.lifecycle.LifecycleObserver), the type
 * LifecycleListener extends.
 */
public interface LifecycleCallbacks extends androidx.lifecycle.LifecycleObserver {
}
