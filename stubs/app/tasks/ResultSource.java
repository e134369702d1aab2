// Stand-in for Play services' TaskCompletionSource (com.google.android.gms.tasks.TaskCompletionSource) under the name
// app.cast's bundle callbacks use: the task they complete.
package app.tasks;

public final class ResultSource {
    public final TaskImpl task = new TaskImpl();
}
