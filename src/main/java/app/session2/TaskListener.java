package app.session2;

/**
 * Callback for a task's outcome: failure through onError, success through onSuccess.
 */
public interface TaskListener {
    void onError(Exception exc);

    void onSuccess();
}
