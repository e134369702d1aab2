/*
 * Immutable value holding one live TV schedule entry: ids, title, raw and preformatted start and
 * end times, adult and replay flags, replay offsets, reminder and recording state, and two EPG
 * counters. The constructor passes the six required strings through Intrinsics.C; the other
 * reference fields are taken as given and may be null. equals, hashCode and toString each cover
 * all nineteen fields in declaration order. Adding a field means changing all three, so that equal
 * listings still hash alike.
 */
package app.replay3;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class LiveTvListing {
    public final String id;
    public final String stationId;
    public final String title;
    public final long startTime;
    public final long endTime;
    public final String startTimeFormatted;
    public final String endTimeFormatted;
    public final boolean adult;
    /**
     * Boxed, so null is a third state separate from true and false; equals compares it through
     * Intrinsics.V and hashCode maps null to 0.
     */
    public final Boolean vodAdult;
    public final boolean repeatable;
    public final boolean empty;
    public final String category;
    public final String replaySource;
    /**
     * Both offsets are nullable. A null offset and 0L differ for equals, but both add 0 to the
     * hash, because Long.hashCode(0) is 0.
     */
    public final Long drateRenVodStartOffset;
    public final Long drateRenVodEndOffset;
    public final boolean hasReminder;
    public final String recordingState;
    public final int epgPos;
    public final int epgFutureCount;

    /**
     * Only id, stationId, title, both formatted times and recordingState are checked here;
     * vodAdult, category, replaySource and both offsets are stored unchecked.
     */
    public LiveTvListing(String id, String stationId, String title, long startTime, long endTime, String startTimeFormatted, String endTimeFormatted, boolean adult, Boolean vodAdult, boolean repeatable, boolean empty, String category, String replaySource, Long drateRenVodStartOffset, Long drateRenVodEndOffset, boolean hasReminder, String recordingState, int epgPos, int epgFutureCount) {
        Intrinsics.C(id, "id");
        Intrinsics.C(stationId, "stationId");
        Intrinsics.C(title, "title");
        Intrinsics.C(startTimeFormatted, "startTimeFormatted");
        Intrinsics.C(endTimeFormatted, "endTimeFormatted");
        Intrinsics.C(recordingState, "recordingState");
        this.id = id;
        this.stationId = stationId;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startTimeFormatted = startTimeFormatted;
        this.endTimeFormatted = endTimeFormatted;
        this.adult = adult;
        this.vodAdult = vodAdult;
        this.repeatable = repeatable;
        this.empty = empty;
        this.category = category;
        this.replaySource = replaySource;
        this.drateRenVodStartOffset = drateRenVodStartOffset;
        this.drateRenVodEndOffset = drateRenVodEndOffset;
        this.hasReminder = hasReminder;
        this.recordingState = recordingState;
        this.epgPos = epgPos;
        this.epgFutureCount = epgFutureCount;
    }

    @Override
    public boolean equals(Object other) {
        // Identity check first, then a field-by-field walk that returns false at the first
        // mismatch.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without reading any field.
        if (!(other instanceof LiveTvListing)) {
            return false;
        }
        LiveTvListing listing = (LiveTvListing) other;
        if (!Intrinsics.V(this.id, listing.id)) {
            return false;
        }
        if (!Intrinsics.V(this.stationId, listing.stationId)) {
            return false;
        }
        if (!Intrinsics.V(this.title, listing.title)) {
            return false;
        }
        // Primitive fields are compared with != directly; reference fields go through
        // Intrinsics.V.
        if (this.startTime != listing.startTime) {
            return false;
        }
        if (this.endTime != listing.endTime) {
            return false;
        }
        if (!Intrinsics.V(this.startTimeFormatted, listing.startTimeFormatted)) {
            return false;
        }
        if (!Intrinsics.V(this.endTimeFormatted, listing.endTimeFormatted)) {
            return false;
        }
        if (this.adult != listing.adult) {
            return false;
        }
        if (!Intrinsics.V(this.vodAdult, listing.vodAdult)) {
            return false;
        }
        if (this.repeatable != listing.repeatable) {
            return false;
        }
        if (this.empty != listing.empty) {
            return false;
        }
        if (!Intrinsics.V(this.category, listing.category)) {
            return false;
        }
        if (!Intrinsics.V(this.replaySource, listing.replaySource)) {
            return false;
        }
        if (!Intrinsics.V(this.drateRenVodStartOffset, listing.drateRenVodStartOffset)) {
            return false;
        }
        if (!Intrinsics.V(this.drateRenVodEndOffset, listing.drateRenVodEndOffset)) {
            return false;
        }
        if (this.hasReminder != listing.hasReminder) {
            return false;
        }
        if (!Intrinsics.V(this.recordingState, listing.recordingState)) {
            return false;
        }
        if (this.epgPos != listing.epgPos) {
            return false;
        }
        return this.epgFutureCount == listing.epgFutureCount;
    }

    @Override
    public int hashCode() {
        // Builds the usual 31-multiplier chain: each step adds the next field's hash to the
        // running value and multiplies by 31. For example, at the startTime step a running value
        // of 2 with startTime 5 gives (5 + 2) * 31 = 217. id is hashed without a null guard
        // because the constructor checks it; int overflow simply wraps.
        int result = this.id.hashCode() * 31;
        result = StringHelper.hashScaled(this.stationId, result, 31);
        result = StringHelper.hashScaled(this.title, result, 31);
        result = (Long.hashCode(this.startTime) + result) * 31;
        result = (Long.hashCode(this.endTime) + result) * 31;
        result = StringHelper.hashScaled(this.startTimeFormatted, result, 31);
        result = StringHelper.hashScaled(this.endTimeFormatted, result, 31);
        // Primitive booleans add 1 or 0, which matches equals comparing them with !=.
        result = (result + (this.adult ? 1 : 0)) * 31;
        Boolean vodAdult = this.vodAdult;
        // The boxed vodAdult uses Boolean.hashCode instead, so true adds 1231, false adds 1237 and
        // null adds 0.
        result = (result + (vodAdult == null ? 0 : vodAdult.hashCode())) * 31;
        result = (result + (this.repeatable ? 1 : 0)) * 31;
        result = (result + (this.empty ? 1 : 0)) * 31;
        String category = this.category;
        result = (result + (category == null ? 0 : category.hashCode())) * 31;
        String replaySource = this.replaySource;
        result = (result + (replaySource == null ? 0 : replaySource.hashCode())) * 31;
        Long startOffset = this.drateRenVodStartOffset;
        result = (result + (startOffset == null ? 0 : startOffset.hashCode())) * 31;
        Long endOffset = this.drateRenVodEndOffset;
        result = (result + (endOffset != null ? endOffset.hashCode() : 0)) * 31;
        result = (result + (this.hasReminder ? 1 : 0)) * 31;
        // The final step adds epgFutureCount after the last multiply by 31, with no trailing
        // multiply, so changing that count by 1 changes the hash by exactly 1.
        return (StringHelper.hashScaled(this.recordingState, result, 31) + this.epgPos) * 31 + this.epgFutureCount;
    }

    @Override
    public String toString() {
        // The printed labels isAdult, isVodAdult and isEmpty differ from the field names adult,
        // vodAdult and empty; nullable fields print as "null" when unset.
        StringBuilder builder = StringHelper.newBuilder("LiveTvListing(id=");
        builder.append(this.id);
        builder.append(", stationId=");
        builder.append(this.stationId);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", startTime=");
        builder.append(this.startTime);
        builder.append(", endTime=");
        builder.append(this.endTime);
        builder.append(", startTimeFormatted=");
        builder.append(this.startTimeFormatted);
        builder.append(", endTimeFormatted=");
        builder.append(this.endTimeFormatted);
        builder.append(", isAdult=");
        builder.append(this.adult);
        builder.append(", isVodAdult=");
        builder.append(this.vodAdult);
        builder.append(", repeatable=");
        builder.append(this.repeatable);
        builder.append(", isEmpty=");
        builder.append(this.empty);
        builder.append(", category=");
        builder.append(this.category);
        builder.append(", replaySource=");
        builder.append(this.replaySource);
        builder.append(", drateRenVodStartOffset=");
        builder.append(this.drateRenVodStartOffset);
        builder.append(", drateRenVodEndOffset=");
        builder.append(this.drateRenVodEndOffset);
        builder.append(", hasReminder=");
        builder.append(this.hasReminder);
        builder.append(", recordingState=");
        builder.append(this.recordingState);
        builder.append(", epgPos=");
        builder.append(this.epgPos);
        builder.append(", epgFutureCount=");
        // Appends epgFutureCount and the closing parenthesis, and returns the finished text as the
        // result of toString.
        return StringHelper.appendIntChar(builder, this.epgFutureCount, ')');
    }
}
