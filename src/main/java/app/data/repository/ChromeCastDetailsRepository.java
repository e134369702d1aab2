/*
 * Turns an ItemDescription into a task yielding a ChromeCastDetailsModel by handing the work to
 * Scheduler.Executors2; the class has no fields, so each call is independent of the others.
 */
package app.data.repository;

import com.ralrevex.orionandroid.model.base.ItemDescription;

import app.details2.ItemPlaybackLoader;
import app.companion.model.ChromeCastDetailsModel;
import app.kotlin.internal.j;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;

/**
 * Each call wraps the given item in a new ItemPlaybackLoader and returns a newly
 * built task.
 */
public final class ChromeCastDetailsRepository implements ChromeCastDetailsSource {
    @Override
    public CancellableTask<ChromeCastDetailsModel> getChromeCastDetails(ItemDescription itemDescription) {
        j.C(itemDescription, "itemDescription");
        // Goes through newInstance, not the newInstanceHighPriorityExecutor variant that
        // GarriNixSearchRepository uses for its read and search tasks.
        CancellableTask<ChromeCastDetailsModel> cancellableTask = Scheduler.Executors2.newInstance(new ItemPlaybackLoader(itemDescription)).build();
        j.B(cancellableTask, "newInstance(ChromeCastDetailsModelExecutable(itemDescription)).build()");
        return cancellableTask;
    }
}
