/*
 * Runs a BookmarkObservable's execute() and sends subscribers its result, or, if anything is
 * thrown, that Throwable as an error.
 */
package app.async;

public class ExecuteTask implements Runnable {

    public final BookmarkObservable task;

    public ExecuteTask(BookmarkObservable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            this.task.sendResultToSubscribers(this.task.execute());
        } catch (Throwable e) {
            this.task.sendErrorToSubscribers(e);
        }
    }
}
