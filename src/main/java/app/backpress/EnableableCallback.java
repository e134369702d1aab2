package app.backpress;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Back press callback that can be enabled or disabled.
 */
public abstract class EnableableCallback {
    /**
     * Copy-on-write list, so it can be iterated while entries are added or removed without
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<Cancellable> callbacks = new CopyOnWriteArrayList<>();
    public boolean enabled;

    /**
     * Create an EnableableCallback with the specified {@link #enabled} state.
     *
     * @param enabled the initial enabled value
     */
    public EnableableCallback(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * Handles the back button press.
     *
     */
    public abstract void onBackPressed();
}
