/*
 * Converts one ConflictingEvent into an LdvrTunerConflictRecordingItem and stamps it with the box
 * id given at construction, so all items mapped by one instance share the same causeBoxId.
 * Nullable fields are replaced with defaults before the item is built.
 */
package app.recordings.conflict;

import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem;

import app.functional2.l;

import app.kotlin.internal.j;

import app.prinozo.edit.ConflictingEvent;

public final class ConflictItemMapper implements l<ConflictingEvent, LdvrTunerConflictRecordingItem> {
    public final String causeBoxId;

    public ConflictItemMapper(String str) {
        j.C(str, "causeBoxId");
        this.causeBoxId = str;
    }

    @Override
    public LdvrTunerConflictRecordingItem invoke(ConflictingEvent conflictingEvent) {
        j.C(conflictingEvent, "recordingEntry");
        String channelId = conflictingEvent.getChannelId();
        String seriesId = conflictingEvent.getSeriesId();
        Long startTime = conflictingEvent.getStartTime();
        Long endTime = conflictingEvent.getEndTime();
        Boolean adult = conflictingEvent.getAdult();
        String conflictingType = conflictingEvent.getConflictingType();
        // missing values fall back to empty strings, zero times and not adult
        LdvrTunerConflictRecordingItem ldvrTunerConflictRecordingItem = new LdvrTunerConflictRecordingItem(this.causeBoxId, conflictingEvent.getEventIds(), channelId == null ? "" : channelId, seriesId == null ? "" : seriesId, startTime == null ? 0L : startTime.longValue(), endTime == null ? 0L : endTime.longValue(), conflictingEvent.getTitle(), adult == null ? false : adult.booleanValue(), conflictingType == null ? "" : conflictingType);
        return ldvrTunerConflictRecordingItem;
    }
}
