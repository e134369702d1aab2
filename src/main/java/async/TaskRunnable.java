package async;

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
        // A failing cast or a failure in runIfEnabled lands in the catch below, so nothing leaves
        // run().
        try {
            ((ConditionalTask) task).runIfEnabled();
        } catch (Exception exception) {
            String.valueOf(exception);
        }
    }

    public TaskRunnable(Task task) {
        this.task = task;
    }
}
