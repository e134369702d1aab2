/*
 * Replay availability repository that keeps one concurrent cache for its whole lifetime and hands
 * it to every fetch, so data loaded by one call is served from memory by later calls.
 */
package app.replay.availability;

import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;

import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReplayAvailabilityRepository implements app.replay3.ReplayAvailabilityRepository {
    public final ConcurrentHashMap<String, ReplayAvailabilityData> cache = new ConcurrentHashMap<>();

    @Override // app.replay3.ReplayAvailabilityRepository
    public CancellableTask<Map<String, ReplayAvailabilityData>> fetchReplayAvailability(List<String> listingId) {
        // Each call wraps a new executable, passes it to computeOn and returns the task built from
        // it as a cancellable task.
        CancellableTask taskBuild = ((TaskFactory) Scheduler.Executors2.computeOn(new ReplayAvailabilityExecutable(listingId, this.cache))).createTask();
        return taskBuild;
    }
}
