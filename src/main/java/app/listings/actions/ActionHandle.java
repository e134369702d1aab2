package app.listings.actions;

/**
 * Holds the RecordingActions listener given to its constructor.
 */
public final class ActionHandle {
    public final RecordingActions.ActionListener callback;

    public ActionHandle(RecordingActions.ActionListener actionListener) {
        this.callback = actionListener;
    }
}
