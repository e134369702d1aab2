/*
 * AutoValue value holding a listing's start and end times, duration, progress offset, live and
 * replay flags and scrub, restart and replay permissions, assembled through the generated builder.
 * Only the two time setters and build are public, so the remaining values can be set only from
 * this package.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.entitlements;

import com.google.auto.value.AutoValue;

@AutoValue
abstract class DataForListingEntitlement implements IDataForListingEntitlement {

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setStartTime(long startTime);

        public abstract Builder setEndTime(long endTime);

        abstract Builder setDurationValue(long durationValue);

        abstract Builder setProgressOffset(long progressOffset);

        abstract Builder setLive(boolean live);

        abstract Builder setReplay(boolean replay);

        abstract Builder setScrubAllowed(boolean scrubAllowed);

        abstract Builder setRestartAllowed(boolean restartAllowed);

        abstract Builder setReplayAllowed(boolean replayAllowed);

        public abstract DataForListingEntitlement build();
    }
}
