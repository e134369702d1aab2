package player;

import kotlin.jvm.functions.Function0;

/**
 * Keeps the station supplier of a channels row and the state it reloads: a row's state hears
 * onSessionStart when a session on the station starts and then asks for its channels.
 */
public final class BaseTracker {

    /** The row's side: onSessionStart loads its channels for the session's station. */
    public interface SearchState {
        void onSessionStart();
    }

    public final Function0<String> stationId;
    public final SearchState state;

    public BaseTracker(Function0<String> stationId, SearchState state) {
        this.stationId = stationId;
        this.state = state;
    }
}
