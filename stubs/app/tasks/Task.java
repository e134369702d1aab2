// Stand-in for Play services' Task (com.google.android.gms.tasks.Task) under the name the app's credentials store uses.
package app.tasks;

public abstract class Task {
    public abstract boolean isSuccessful();

    public abstract Exception getException();
}
