/*
 * Object that exposes an update frequency as a long, plus a refresh action.
 */
package app.updates;

public interface Refreshable {
    long getUpdateFrequency();

    void refresh();
}
