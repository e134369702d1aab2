/*
 * Receives three notifications without arguments: hidden, shown and dismissed.
 */
package app.callbacks2;

public interface LifecycleCallbacks {

    void onHidden();

    void onShown();

    void onDismissed();
}
