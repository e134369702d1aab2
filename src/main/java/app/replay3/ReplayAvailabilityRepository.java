/*
 * Starts a cancellable task that, for a list of string keys, yields replay availability data in a
 * map keyed by string.
 */
package app.replay3;

import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;

import java.util.List;
import java.util.Map;

import app.task.CancellableTask;

public interface ReplayAvailabilityRepository {
    CancellableTask<Map<String, ReplayAvailabilityData>> fetchReplayAvailability(List<String> list);
}
