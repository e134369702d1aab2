/*
 * A single no-argument callback that signals a change of state.
 */
package app.remote4;

public interface StateListener {
    void onStateChanged();
}
