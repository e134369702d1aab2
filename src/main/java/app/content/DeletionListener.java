package app.content;

/**
 * Told by a DeletionThread about each object it handled and, last, that the run is over.
 */
public interface DeletionListener {
    void onDeletionResult(int result, DeletionManager.DeletionObject object);

    void deleteComplete2();
}
