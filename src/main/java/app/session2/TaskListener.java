package app.session2;

/**
 * Callback for a task's outcome: failure through onError, success through onComplete.
 */
public interface TaskListener {
    void onError(Exception exc);

    void onComplete();
}
