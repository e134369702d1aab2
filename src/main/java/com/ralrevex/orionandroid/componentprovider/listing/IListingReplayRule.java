package com.ralrevex.orionandroid.componentprovider.listing;

import androidx.annotation.Nullable;

/**
 * Decides whether a listing shows the replay icon, from its recording, the station's replay
 * entitlement and windows, and the listing's own replay flag.
 */
public interface IListingReplayRule {

    boolean displayReplayIcon(boolean hasNdvrRecording, boolean stationReplayEntitled, boolean listingReplayAvailable,
                              @Nullable Long startTime, @Nullable Long endTime, @Nullable Long replayAvailability,
                              @Nullable Long startOverAvailability, @Nullable Long vosdalAvailability);
}
