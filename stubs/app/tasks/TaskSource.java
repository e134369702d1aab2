// Stand-in for Play services' TaskCompletionSource (com.google.android.gms.tasks.TaskCompletionSource) under the name
// the cast operations use: the task they complete.
package app.tasks;

public final class TaskSource {
    public final TaskImpl completion = new TaskImpl();
}
