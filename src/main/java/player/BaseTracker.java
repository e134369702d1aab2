package player;

/**
 * Keeps the station supplier of a channels row and the state it reloads: a row's state hears
 * onSessionStart when a session on the station starts and then asks for its channels.
 */
public final class BaseTracker {

    /** The row's side: onSessionStart loads its channels for the session's station. */
    public interface SearchState {
        void onSessionStart();
    }

    public final qf0.a<String> stationId;
    public final SearchState state;

    public BaseTracker(qf0.a<String> stationId, SearchState state) {
        this.stationId = stationId;
        this.state = state;
    }
}
