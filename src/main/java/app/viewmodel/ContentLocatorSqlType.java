package app.viewmodel;

/**
 * The app's name for a lifecycle owner (androidx.lifecycle.LifecycleOwner), as its lifecycle
 * listeners and callbacks take it.
 */
public interface ContentLocatorSqlType extends androidx.lifecycle.LifecycleOwner {
}
