/*
 * Callback a task calls when it finishes, also reporting an integer priority.
 */
package scheduling;

public interface TaskListener {
    void onFinish();

    int getPriority();
}
