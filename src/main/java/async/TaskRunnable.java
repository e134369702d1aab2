package async;

import android.util.Log;

import java.util.Objects;

/**
 * Runs a Task on a pool thread, but only ConditionalTask subclasses do any work here.
 */
public final class TaskRunnable implements Runnable {
    public final Task task;

    @Override
    public final void run() {
        Task task = this.task;
        Objects.requireNonNull(task);
        // A failing cast or a failure in runIfEnabled lands in the catch below, which logs it, so
        // nothing leaves run().
        try {
            ((ConditionalTask) task).runIfEnabled();
        } catch (Exception exception) {
            Log.e("TaskRunnable", "Task failed: " + task.getClass().getSimpleName(), exception);
        }
    }

    public TaskRunnable(Task task) {
        this.task = task;
    }
}
