/*
 * Carries a details lookup's outcome and, when run, reports it to the task's adapter as resolved
 * or not resolved for the task's item.
 */
package app.titlecard.actions;

public final class DispatchRunnable implements Runnable {
    public final SavedLineAdapter.DetailsResolveTask task;
    public final boolean resolved;

    @Override
    public final void run() {
        SavedLineAdapter.DetailsResolveTask detailsResolveTask = this.task;
        if (this.resolved) {
            // The false flag is passed on each resolved dispatch from here.
            detailsResolveTask.adapter.onDetailsResolved(detailsResolveTask.item, false);
        } else {
            detailsResolveTask.adapter.onDetailsNotResolved(detailsResolveTask.item);
        }
    }

    public DispatchRunnable(SavedLineAdapter.DetailsResolveTask detailsResolveTask, boolean z) {
        this.task = detailsResolveTask;
        this.resolved = z;
    }
}
