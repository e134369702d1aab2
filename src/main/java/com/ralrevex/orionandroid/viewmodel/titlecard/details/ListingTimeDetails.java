/*
 * Immutable pair of listing start and end times generated by AutoValue; callers get the generated
 * builder from builder(), set both times, then call build.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import com.google.auto.value.AutoValue;
import com.ralrevex.orionandroid.interfaces.titlecard.IListingTimeDetails;

@AutoValue
public abstract class ListingTimeDetails implements IListingTimeDetails {

    public static Builder builder() {
        return new AutoValue_ListingTimeDetails.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setStartTime(long startTime);

        public abstract Builder setEndTime(long endTime);

        public abstract ListingTimeDetails build();
    }
}
