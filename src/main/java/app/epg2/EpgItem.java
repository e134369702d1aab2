/*
 * Immutable holder of one listing's data: identifiers, title, start and end times, display text,
 * recording state, replay source, two optional offsets and several boolean flags. The full
 * constructor takes all eighteen values and passes listingId, title and replaySource to j.C. A
 * second constructor replaces chosen arguments with defaults selected by a bit mask. copy builds a
 * new item that mixes an existing item's values with new arguments. equals and hashCode cover the
 * same eighteen fields in the same order, so equal items hash alike.
 */
package app.epg2;

import com.ralrevex.orionandroid.model.replay.ReplaySource;

import app.kotlin.internal.j;

/**
 * Final, and every field is public final, so an item changes only by building a new one through
 * copy or a constructor.
 */
public final class EpgItem {
    /**
     * Primitive fields are compared with ==, the String and Long fields through j.V, and
     * replaySource by reference. The first mismatch returns false, and the checks follow the same
     * field order as hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof EpgItem)) {
            return false;
        } else {
            EpgItem other = (EpgItem) o;
            if (this.isAdult != other.isAdult) {
                return false;
            } else if (!j.V(this.listingId, other.listingId)) {
                return false;
            } else if (this.startTime != other.startTime) {
                return false;
            } else if (!j.V(this.title, other.title)) {
                return false;
            } else if (this.endTime != other.endTime) {
                return false;
            } else if (this.isEmpty != other.isEmpty) {
                return false;
            } else if (!j.V(this.startTimeText, other.startTimeText)) {
                return false;
            } else if (!j.V(this.stationId, other.stationId)) {
                return false;
            } else if (this.id != other.id) {
                return false;
            } else if (this.isDrateRenAvailable != other.isDrateRenAvailable) {
                return false;
            } else if (!j.V(this.recordingState, other.recordingState)) {
                return false;
            } else if (this.isLoading != other.isLoading) {
                return false;
            } else if (this.replaySource != other.replaySource) {
                return false;
            } else if (!j.V(this.listingDrateRenVodStartOffset, other.listingDrateRenVodStartOffset)) {
                return false;
            } else if (!j.V(this.listingDrateRenVodEndOffset, other.listingDrateRenVodEndOffset)) {
                return false;
            } else if (this.isReminderAvailable != other.isReminderAvailable) {
                return false;
            } else if (this.isAudioDescriptionAvailable != other.isAudioDescriptionAvailable) {
                return false;
            } else if (this.isSignLanguageAvailable != other.isSignLanguageAvailable) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold, with booleans counted as 1 or 0 and longs hashed through
        // Long.hashCode. listingId, title and replaySource are dereferenced with no null test;
        // these are the three values the constructor hands to j.C. A null in any of them would
        // throw NullPointerException here.
        int n =
                ((((((isAdult ? 1 : 0) * 31 + listingId.hashCode()) * 31 + Long.hashCode(startTime)) * 31 + title.hashCode()) * 31 + Long.hashCode(endTime)) * 31 + (isEmpty ? 1 : 0)) * 31;
        // A null startTimeText adds 0 instead of throwing.
        int n2 = (startTimeText == null ? 0 : startTimeText.hashCode());
        int n3 = 0;
        // n4 carries the fold through id and isDrateRenAvailable and is already multiplied by 31,
        // so recordingState's hash can be added next.
        int n4 = ((((n + n2) * 31 + (stationId == null ? 0 : stationId.hashCode())) * 31 + Long.hashCode(id)) * 31 + (isDrateRenAvailable ? 1 : 0)) * 31;
        if (recordingState != null) {
            n3 = recordingState.hashCode();
        }

        // Finishes the fold. Each offset Long adds 0 when null.
        return (((((((n4 + n3) * 31 + (isLoading ? 1 : 0)) * 31 + replaySource.hashCode()) * 31 + (listingDrateRenVodStartOffset == null ? 0 : listingDrateRenVodStartOffset.hashCode())) * 31 + (listingDrateRenVodEndOffset != null ? listingDrateRenVodEndOffset.hashCode() : 0)) * 31 + (isReminderAvailable ? 1 : 0)) * 31 + (isAudioDescriptionAvailable ? 1 : 0)) * 31 + (isSignLanguageAvailable ? 1 : 0);
    }

    /**
     * Required value: passed to j.C in the constructor and hashed without a null test.
     */
    public final String listingId;

    public final String title;

    public final long startTime;

    public final long endTime;

    public final String stationId;

    /**
     * Required like listingId. The mask constructor's default for it is ReplaySource.CLOUD.
     */
    public final ReplaySource replaySource;

    public final boolean isAdult;

    /**
     * Under the mask constructor's default, this is true exactly when stationId is null or has
     * length 0.
     */
    public final boolean isLoading;

    public final long id;

    public final boolean isSignLanguageAvailable;

    public final boolean isReminderAvailable;

    public final String startTimeText;

    public final boolean isEmpty;

    public final boolean isAudioDescriptionAvailable;

    /**
     * May be null. Both hashCode and equals accept a null here.
     */
    public final String recordingState;

    public final boolean isDrateRenAvailable;

    /**
     * Both offset fields are nullable Longs, stored as given. A null adds 0 to the hash.
     */
    public final Long listingDrateRenVodEndOffset;

    public final Long listingDrateRenVodStartOffset;

    /**
     * Stores every argument unchanged after passing the three required references to j.C. The
     * argument order matches the order equals and hashCode use, not the field declaration order.
     */
    public EpgItem(boolean isAdult, String listingId, long startTime, String title, long endTime, boolean isEmpty, String startTimeText, String stationId, long id, boolean isDrateRenAvailable, String recordingState, boolean isLoading, ReplaySource replaySource, Long listingDrateRenVodStartOffset, Long listingDrateRenVodEndOffset, boolean isReminderAvailable, boolean isAudioDescriptionAvailable, boolean isSignLanguageAvailable) {
        j.C(listingId, "listingId");
        j.C(title, "title");
        j.C(replaySource, "replaySource");
        this.isAdult = isAdult;
        this.listingId = listingId;
        this.startTime = startTime;
        this.title = title;
        this.endTime = endTime;
        this.isEmpty = isEmpty;
        this.startTimeText = startTimeText;
        this.stationId = stationId;
        this.id = id;
        this.isDrateRenAvailable = isDrateRenAvailable;
        this.recordingState = recordingState;
        this.isLoading = isLoading;
        this.replaySource = replaySource;
        this.listingDrateRenVodStartOffset = listingDrateRenVodStartOffset;
        this.listingDrateRenVodEndOffset = listingDrateRenVodEndOffset;
        this.isReminderAvailable = isReminderAvailable;
        this.isAudioDescriptionAvailable = isAudioDescriptionAvailable;
        this.isSignLanguageAvailable = isSignLanguageAvailable;
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public EpgItem(boolean isAdult, String listingId, long startTime, String title, long endTime, boolean isEmpty, String startTimeText, String stationId, long id, boolean isDrateRenAvailable, String recordingState, boolean isLoading, ReplaySource replaySource, Long listingDrateRenVodStartOffset, Long listingDrateRenVodEndOffset, boolean isReminderAvailable, boolean isAudioDescriptionAvailable, boolean isSignLanguageAvailable, int mask) {
        // Bit k of the mask matches the k-th parameter, counting from zero: 0x20 is isEmpty, 0x800
        // is isLoading and 0x20000 is isSignLanguageAvailable. The bits for isAdult, listingId,
        // startTime, title, endTime, stationId and id have no branch and are ignored. The
        // isLoading default depends on stationId. Example: mask 0x800 with stationId null yields
        // isLoading true, and with a non-empty stationId it yields false, whatever isLoading was
        // passed.
        this(isAdult, listingId, startTime, title, endTime,
                (mask & 0x20) != 0 ? false : isEmpty,
                (mask & 0x40) != 0 ? "" : startTimeText,
                stationId, id,
                (mask & 0x200) != 0 ? false : isDrateRenAvailable,
                (mask & 0x400) != 0 ? "" : recordingState,
                (mask & 0x800) != 0 ? stationId == null || stationId.length() == 0 : isLoading,
                (mask & 0x1000) != 0 ? ReplaySource.CLOUD : replaySource,
                (mask & 0x2000) != 0 ? null : listingDrateRenVodStartOffset,
                (mask & 0x4000) != 0 ? null : listingDrateRenVodEndOffset,
                (0x8000 & mask) != 0 ? false : isReminderAvailable,
                (0x10000 & mask) != 0 ? false : isAudioDescriptionAvailable,
                (mask & 0x20000) != 0 ? false : isSignLanguageAvailable);
    }

    /**
     * This works in the opposite sense to the mask constructor, with the same bit-per-parameter
     * layout. A set bit keeps epgItem's own value, and for most fields a clear bit takes the new
     * argument. Example: mask 0x3FFFF keeps all eighteen values of epgItem. Mask 0x3FFFB clears
     * only bit 2, so startTime comes from the argument and everything else is copied.
     */
    public static EpgItem copy(EpgItem epgItem, boolean isAdult, String listingId, long startTime, String title, long endTime, boolean isEmpty, String startTimeText, String stationId, long id, boolean isDrateRenAvailable, String recordingState, boolean isLoading, ReplaySource replaySource, Long listingDrateRenVodStartOffset, Long listingDrateRenVodEndOffset, boolean isReminderAvailable, boolean isAudioDescriptionAvailable, boolean isSignLanguageAvailable,
                                   int mask) {
        boolean adult = (mask & 1) != 0 ? epgItem.isAdult : isAdult;
        String listing = (mask & 2) != 0 ? epgItem.listingId : null;
        long start = (mask & 4) != 0 ? epgItem.startTime : startTime;
        String itemTitle = (mask & 8) != 0 ? epgItem.title : null;
        long end = (mask & 16) != 0 ? epgItem.endTime : endTime;
        boolean empty = (mask & 32) != 0 ? epgItem.isEmpty : isEmpty;
        String startText = (mask & 64) != 0 ? epgItem.startTimeText : startTimeText;
        String station = (mask & 128) != 0 ? epgItem.stationId : stationId;
        long itemId = (mask & 256) != 0 ? epgItem.id : id;
        boolean drateRenAvailable = (mask & 512) != 0 ? epgItem.isDrateRenAvailable : isDrateRenAvailable;
        String recording = (mask & 1024) != 0 ? epgItem.recordingState : recordingState;
        boolean loading = (mask & 2048) != 0 ? epgItem.isLoading : isLoading;
        ReplaySource source = (mask & 4096) != 0 ? epgItem.replaySource : null;
        Long startOffset = (mask & 8192) != 0 ? epgItem.listingDrateRenVodStartOffset : listingDrateRenVodStartOffset;
        Long endOffset = (mask & 16384) != 0 ? epgItem.listingDrateRenVodEndOffset : listingDrateRenVodEndOffset;
        boolean reminderAvailable = (mask & 32768) != 0 ? epgItem.isReminderAvailable : isReminderAvailable;
        boolean audioDescriptionAvailable = (mask & 65536) != 0 ? epgItem.isAudioDescriptionAvailable : isAudioDescriptionAvailable;
        boolean signLanguageAvailable = (mask & 131072) != 0 ? epgItem.isSignLanguageAvailable : isSignLanguageAvailable;
        // The required values go through j.C here, and the full constructor checks them again.
        j.C(listing, "listingId");
        j.C(itemTitle, "title");
        j.C(source, "replaySource");
        return new EpgItem(adult, listing, start, itemTitle, end, empty, startText, station, itemId, drateRenAvailable, recording, loading, source, startOffset, endOffset, reminderAvailable, audioDescriptionAvailable, signLanguageAvailable);
    }

    /**
     * Produces EpgItem(isAdult=..., listingId=..., ...) with every field in constructor order.
     * Null references print as the text null through StringBuilder.append.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("EpgItem(")
                .append("isAdult=")
                .append(isAdult)
                .append(", ")
                .append("listingId=")
                .append(this.listingId)
                .append(", ")
                .append("startTime=")
                .append(startTime)
                .append(", ")
                .append("title=")
                .append(title)
                .append(", ")
                .append("endTime=")
                .append(endTime)
                .append(", ")
                .append("isEmpty=")
                .append(this.isEmpty)
                .append(", ")
                .append("startTimeText=")
                .append(this.startTimeText)
                .append(", ")
                .append("stationId=")
                .append(this.stationId)
                .append(", ")
                .append("id=")
                .append(id)
                .append(", ")
                .append("isDrateRenAvailable=")
                .append(this.isDrateRenAvailable)
                .append(", ")
                .append("recordingState=")
                .append(this.recordingState)
                .append(", ")
                .append("isLoading=")
                .append(this.isLoading)
                .append(", ")
                .append("replaySource=")
                .append(this.replaySource)
                .append(", ")
                .append("listingDrateRenVodStartOffset=")
                .append(listingDrateRenVodStartOffset)
                .append(", ")
                .append("listingDrateRenVodEndOffset=")
                .append(listingDrateRenVodEndOffset)
                .append(", ")
                .append("isReminderAvailable=")
                .append(isReminderAvailable)
                .append(", ")
                .append("isAudioDescriptionAvailable=")
                .append(this.isAudioDescriptionAvailable)
                .append(", ")
                .append("isSignLanguageAvailable=")
                .append(isSignLanguageAvailable)
                .append(')');
        return builder.toString();
    }
}
