/*
 * Callback with one no-argument method, called to signal an update.
 */
package app.offline3;

public interface Updatable {
    void onUpdate();
}
