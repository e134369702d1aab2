// Stand-in for Play services' OnFailureListener (com.google.android.gms.tasks.OnFailureListener) under the name the
// Cast request tracker's failure listener implements.
package app.tasks;

public interface FailureListener {
    void onFailure(Exception exception);
}
