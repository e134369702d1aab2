/*
 * Decides replay availability for a listing. It derives a replay window, expiry, icons and the
 * playable, watchable, available and offered-now checks from listing timing, availability data and
 * caller-supplied flags. Implementations define what the unnamed boolean flags mean.
 * isReplayOfferedNow takes its last flag as a boxed Boolean, so callers can pass null there,
 * unlike the primitive flags elsewhere.
 */
package app.replay3;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.sharedobjects.EventReplay;

public interface ReplayAvailabilityPolicy {
    long getReplayWindow(ListingTimeDetails listingTimeDetails, ReplayAvailabilityData replayAvailabilityData);

    /**
     * Takes only a bare long time, with no listing or availability data, unlike the other checks.
     */
    boolean isReplayExpired(long time);

    ReplayIcon getReplayIconForEvent(EventReplay eventReplay, ListingTimeDetails listingTimeDetails);

    boolean isReplayPlayable(ListingTimeDetails listingTimeDetails, ReplayAvailabilityData replayAvailabilityData, boolean firstFlag, boolean secondFlag);

    ReplayIcon getReplayIcon(ListingTimeDetails listingTimeDetails, ReplayAvailabilityData replayAvailabilityData);

    boolean isReplayWatchable(ListingTimeDetails listingTimeDetails, ReplayAvailabilityData replayAvailabilityData, boolean firstFlag, boolean secondFlag);

    boolean isReplayEnabledFor(boolean flag, ListingTimeDetails listingTimeDetails);

    boolean isReplayAvailable(ListingTimeDetails listingTimeDetails, ReplayAvailabilityData replayAvailabilityData);

    boolean isReplaySourceAllowed(boolean firstFlag, ReplaySource replaySource, boolean secondFlag);

    boolean isReplayOfferedNow(ListingTimeDetails listingTimeDetails, ReplayAvailabilityData replayAvailabilityData, boolean firstFlag, Boolean flag);
}
