/*
 * Start/stop lifecycle that exposes a replay offset and a string-keyed map of listings.
 */
package app.replay3;

import java.util.Map;

public interface ReplayTracker {
    long getReplayOffset();

    Map<String, LiveTvListing> getReplayStates();

    void start();

    void stop();
}
