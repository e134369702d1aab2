/*
 * Meets the Loader contract by building, on each load call, a fresh Void task from a new
 * OptInParamResolver through Scheduler.Executors2.newInstance.
 */
package app.data.repository;

import app.feature.load.Loader;
import app.recommendations2.OptInParamResolver;
import app.kotlin.internal.j;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;

public final class RecommendationStatusUpdater implements Loader {
    @Override
    public CancellableTask<Void> load() {
        // With a Void result type, the task's only value is null.
        CancellableTask<Void> cancellableTask = Scheduler.Executors2.newInstance(new OptInParamResolver()).build();
        j.B(cancellableTask, "newInstance(UpdateRecommendationStatusExecutable()).build()");
        return cancellableTask;
    }
}
