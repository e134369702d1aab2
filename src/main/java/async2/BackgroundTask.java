/*
 * Runs doInBackground with the params field on whatever thread executes run, such as one of the
 * shared three-thread EXECUTOR, then posts the outcome through a handler. A normal return posts an
 * AsyncResultRunnable that calls onPostExecute; an AsyncException is first stored in error and
 * then posted as an AsyncErrorRunnable.
 */
package async2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ralrevex.orionandroid.http.AsyncException;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@Deprecated
public abstract class BackgroundTask<Params, Progress, Result> implements Runnable {

    public static final Executor EXECUTOR = Executors.newFixedThreadPool(3);

    /**
     * Built without a Looper argument, so it binds to the constructing thread's Looper; the task
     * must be created on a thread that has one, such as the main thread.
     */
    public final Handler handler = new Handler();
    public Params[] params;
    public AsyncException error;

    public BackgroundTask(Context context) {
        AsyncTask.Status status = AsyncTask.Status.PENDING;
    }

    @Override
    public void run() {
        AsyncTask.Status status = AsyncTask.Status.RUNNING;
        Result result;
        try {
            result = doInBackground(params);
        } catch (AsyncException e) {
            error = e;
            handler.post(new AsyncErrorRunnable(this, e));
            return;
        }
        handler.post(new AsyncResultRunnable(this, result));
    }

    public void onPostExecute(Result vo) {
    }

    public abstract Result doInBackground(Params... p) throws AsyncException;
}
