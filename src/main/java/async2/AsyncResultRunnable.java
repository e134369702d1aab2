/*
 * Delivers a finished task's result: BackgroundTask posts it to its handler, so onPostExecute runs
 * on the handler's thread.
 */
package async2;

import android.os.AsyncTask;

public class AsyncResultRunnable implements Runnable {
    public final BackgroundTask task;
    public final Object result;

    public AsyncResultRunnable(BackgroundTask task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.onPostExecute(result);
        AsyncTask.Status status = AsyncTask.Status.FINISHED;
    }
}
