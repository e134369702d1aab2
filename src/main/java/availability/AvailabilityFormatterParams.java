/*
 * Immutable bundle of the ten inputs buildAvailabilityText reads, with value equality, hashing and
 * text output over all ten fields. The second constructor takes a bit mask that swaps chosen
 * arguments for defaults before delegating to the first. Timestamps are milliseconds, with 0
 * meaning no value, which is how AvailabilityFormatter tests them.
 */
package availability;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;

import java.util.Objects;

/**
 * Params for specifying program availability in time.
 */
public final class AvailabilityFormatterParams {

    /**
     * Only isReplayEntitledActionAvailable is read by the formatter.
     */
    public final AvailableActions availableActions;
    public final ListingTimeDetails timeDetails;
    /**
     * Replay end in milliseconds; a value of 0 or less makes the formatter skip the replay date.
     */
    public final long replayAvailabilityUntilMillis;
    public final boolean isRecording;
    /**
     * Rental end in milliseconds; the TVOD text needs it above 0.
     */
    public final long rentalEntitlementEnd;
    /**
     * Expiration in milliseconds, used both as a recording's retention end and as the SVOD
     * availability end.
     */
    public final long expirationDate;
    /**
     * The formatter runs its VOD checks only when StringUtils.isEmptyValue accepts this ID.
     */
    public final String listingIdAsString;
    /**
     * Compared case-insensitively with SVOD and TVOD; null is treated like SVOD in the expiration
     * date check.
     */
    public final String currentVodType;
    public final String recordingId;
    /**
     * Compared with the string keys of RecordingState.PLANNED and FAILED.
     */
    public final String recordingState;

    public AvailabilityFormatterParams(AvailableActions availableActions, ListingTimeDetails timeDetails,
                                       long replayAvailabilityUntilMillis, boolean isRecording,
                                       long rentalEntitlementEnd, long expirationDate, String listingIdAsString,
                                       String currentVodType, String recordingId, String recordingState) {
        this.availableActions = availableActions;
        this.timeDetails = timeDetails;
        this.replayAvailabilityUntilMillis = replayAvailabilityUntilMillis;
        this.isRecording = isRecording;
        this.rentalEntitlementEnd = rentalEntitlementEnd;
        this.expirationDate = expirationDate;
        this.listingIdAsString = listingIdAsString;
        this.currentVodType = currentVodType;
        this.recordingId = recordingId;
        this.recordingState = recordingState;
    }

    // Each bit set in defaultsMask replaces the matching argument by its default value
    public AvailabilityFormatterParams(AvailableActions availableActions, ListingTimeDetails timeDetails,
                                       long replayAvailabilityUntilMillis, boolean isRecording,
                                       long rentalEntitlementEnd, long expirationDate, String listingIdAsString,
                                       String currentVodType, String recordingId, String recordingState,
                                       int defaultsMask) {
        // Mask bits and defaults: 1 gives AvailableActions with false, 4 zeroes the replay end, 8
        // clears isRecording, 0x10 and 0x20 zero rental end and expiration, 0x40 to 0x200 null the
        // four strings; timeDetails is always passed through. Example: mask 0x30 with expiration
        // 5000 yields expiration 0 and rental end 0.
        this((defaultsMask & 1) != 0 ? new AvailableActions(false, 1) : availableActions, timeDetails,
                (defaultsMask & 4) != 0 ? 0L : replayAvailabilityUntilMillis,
                (defaultsMask & 8) != 0 ? false : isRecording,
                (defaultsMask & 0x10) != 0 ? 0L : rentalEntitlementEnd,
                (defaultsMask & 0x20) != 0 ? 0L : expirationDate,
                (defaultsMask & 0x40) != 0 ? null : listingIdAsString,
                (defaultsMask & 0x80) != 0 ? null : currentVodType,
                (defaultsMask & 0x100) != 0 ? null : recordingId,
                (defaultsMask & 0x200) != 0 ? null : recordingState);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AvailabilityFormatterParams)) {
            return false;
        }
        AvailabilityFormatterParams other = (AvailabilityFormatterParams) o;
        // Compares every field, the same set that hashCode folds in, so equal params always hash
        // alike.
        return Objects.equals(availableActions, other.availableActions)
                && Objects.equals(timeDetails, other.timeDetails)
                && replayAvailabilityUntilMillis == other.replayAvailabilityUntilMillis
                && isRecording == other.isRecording
                && rentalEntitlementEnd == other.rentalEntitlementEnd
                && expirationDate == other.expirationDate
                && Objects.equals(listingIdAsString, other.listingIdAsString)
                && Objects.equals(currentVodType, other.currentVodType)
                && Objects.equals(recordingId, other.recordingId)
                && Objects.equals(recordingState, other.recordingState);
    }

    @Override
    public int hashCode() {
        // Fields are folded with multiplier 31; null references contribute 0 through
        // Objects.hashCode or the explicit checks.
        int result = Objects.hashCode(availableActions);
        result = result * 31 + Objects.hashCode(timeDetails);
        result = result * 31 + Long.hashCode(replayAvailabilityUntilMillis);
        result = result * 31 + (isRecording ? 1 : 0);
        result = result * 31 + Long.hashCode(rentalEntitlementEnd);
        result = result * 31 + Long.hashCode(expirationDate);
        result = result * 31 + (listingIdAsString == null ? 0 : listingIdAsString.hashCode());
        result = result * 31 + (currentVodType == null ? 0 : currentVodType.hashCode());
        result = result * 31 + (recordingId == null ? 0 : recordingId.hashCode());
        result = result * 31 + (recordingState == null ? 0 : recordingState.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AvailabilityFormatterParams(availableActions=" + availableActions
                + ", timeDetails=" + timeDetails
                + ", replayAvailabilityUntilMillis=" + replayAvailabilityUntilMillis
                + ", isRecording=" + isRecording
                + ", rentalEntitlementEnd=" + rentalEntitlementEnd
                + ", expirationDate=" + expirationDate
                + ", listingIdAsString=" + listingIdAsString
                + ", currentVodType=" + currentVodType
                + ", recordingId=" + recordingId
                + ", recordingState=" + recordingState + ')';
    }
}
