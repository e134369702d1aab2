/*
 * Pairs a background task with the exception its doInBackground threw; BackgroundTask posts one to
 * its handler in place of a result.
 */
package async2;

import android.os.AsyncTask;

import com.ralrevex.orionandroid.http.AsyncException;

public class AsyncErrorRunnable implements Runnable {
    public final BackgroundTask task;
    public final AsyncException error;

    public AsyncErrorRunnable(BackgroundTask task, AsyncException e) {
        this.task = task;
        error = e;
    }

    @Override
    public void run() {
        AsyncTask.Status status = AsyncTask.Status.FINISHED;
    }
}
