package app.executor2;

/**
 * The app's name for WorkManager's task executor, which the constraint controllers hand to the trackers.
 */
public interface TaskExecutor extends androidx.work.impl.utils.taskexecutor.TaskExecutor {
}
