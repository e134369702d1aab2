package com.ralrevex.orionandroid.viewmodel.titlecard.details;

/**
 * The value class and builder AutoValue generates for ListingTimeDetails.
 */
final class AutoValue_ListingTimeDetails extends ListingTimeDetails {

    private final long startTime;
    private final long endTime;

    private AutoValue_ListingTimeDetails(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "ListingTimeDetails{startTime=" + startTime + ", endTime=" + endTime + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ListingTimeDetails)) {
            return false;
        }
        ListingTimeDetails that = (ListingTimeDetails) o;
        return startTime == that.getStartTime() && endTime == that.getEndTime();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(startTime) * 1000003 ^ Long.hashCode(endTime);
    }

    static final class Builder extends ListingTimeDetails.Builder {

        private Long startTime;
        private Long endTime;

        Builder() {
        }

        @Override
        public ListingTimeDetails.Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        @Override
        public ListingTimeDetails.Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        @Override
        public ListingTimeDetails build() {
            if (startTime == null || endTime == null) {
                throw new IllegalStateException("Missing required properties:"
                        + (startTime == null ? " startTime" : "") + (endTime == null ? " endTime" : ""));
            }
            return new AutoValue_ListingTimeDetails(startTime, endTime);
        }
    }
}
