/*
 * Declares a callback that reports whether it is enabled and can be cleared.
 */
package app.box;

public interface BoxSyncCallback {

    boolean isEnabled();

    void clear();
}
