/*
 * Declares recording-state tracking: listeners hear onDvrStateChanged, startObserving pairs with
 * stop, addListener pairs with removeListener, and refreshIfExpired asks for a refresh when one is
 * due.
 */
package recording.state;

public interface RecordingStateController {
    void addListener(StateListener listener);

    RecordingStateSync.RecordingCallbacks getCallbacks();

    void refreshIfExpired();

    void startObserving(boolean refreshNow);

    void removeListener(StateListener listener);

    void stop();

    interface StateListener {
        void onDvrStateChanged();
    }
}
