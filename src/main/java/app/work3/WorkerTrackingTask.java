/*
 * A Runnable that locks the worker's c object, then calls D() when d is set, or passes the stored
 * future to e.c otherwise.
 */
package app.work3;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import future.ListenableFuture;

public class WorkerTrackingTask implements Runnable {
    public final ListenableFuture completer;
    public final ConstraintTrackingWorker worker;

    public WorkerTrackingTask(ConstraintTrackingWorker constraintTrackingWorker, ListenableFuture listenableFuture) {
        this.worker = constraintTrackingWorker;
        this.completer = listenableFuture;
    }

    @Override
    public void run() {
        // Holding this lock keeps the check of d and the chosen call together against other code
        // that locks the same object.
        synchronized (this.worker.c) {
            if (this.worker.d) {
                this.worker.D();
            } else {
                this.worker.e.c(this.completer);
            }
        }
    }
}
