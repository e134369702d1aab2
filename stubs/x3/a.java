// The app's name for WorkManager's task executor type (androidx.work.impl.utils.taskexecutor.TaskExecutor),
// with none of its members: the app's one implementation (app.executor2.MainThreadExecutor) overrides none.
package x3;

public interface a {
}
