/*
 * Pairs a listing's nullable mobile-replay flag, read from its cursor column, with the replay
 * availability data built for that listing, and gives the pair value equality, a matching hash and
 * a readable string form.
 */
package app.episodes;

import app.util.text.StringHelper;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;

public final class ListingReplayState {
    /**
     * Null when the column was null; equals treats null as its own value, and hashCode maps it to
     * 0.
     */
    public final Boolean isReplayEnabledOnMobileClients;
    public final ReplayAvailabilityData replayAvailabilityData;

    public ListingReplayState(Boolean bool, ReplayAvailabilityData replayAvailabilityData) {
        this.isReplayEnabledOnMobileClients = bool;
        this.replayAvailabilityData = replayAvailabilityData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListingReplayState)) {
            return false;
        }
        ListingReplayState listingReplayState = (ListingReplayState) obj;
        if (rf0.Intrinsics.areEqual(this.isReplayEnabledOnMobileClients, listingReplayState.isReplayEnabledOnMobileClients) ^ true) {
            return false;
        }
        return rf0.Intrinsics.areEqual(this.replayAvailabilityData, listingReplayState.replayAvailabilityData);
    }

    @Override
    public int hashCode() {
        Boolean bool = this.isReplayEnabledOnMobileClients;
        int hashCode = (bool == null ? 0 : bool.hashCode()) * 31;
        // Unlike the Boolean, replayAvailabilityData is used without a null check;
        // ListingRowBuilder always passes a newly built instance. With a null flag the result is
        // just the data's own hash.
        return this.replayAvailabilityData.hashCode() + hashCode;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("ListingReplayState(isReplayEnabledOnMobileClients=").append(this.isReplayEnabledOnMobileClients)
                .append(", replayAvailabilityData=").append(this.replayAvailabilityData).append(')').toString();
    }
}
