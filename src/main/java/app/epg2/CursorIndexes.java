/*
 * Immutable value holder for twenty-one int indexes, set once through the constructor and exposed
 * as public finals. It has no logic beyond value semantics: equals compares all twenty-one ints,
 * hashCode folds the same ints in the same order with the multiplier 31, and toString prints each
 * name with its value. Equal instances therefore always produce equal hashes, so an instance can
 * be used as a map key or compared with another to detect a changed set of indexes.
 */
package app.epg2;

/**
 * Declared final, so no subclass can add state that equals and hashCode would not see.
 */
public final class CursorIndexes {

    /**
     * Every field is a public final int with no range check, so negative, zero or repeated values
     * are stored and compared exactly as given.
     */
    public final int startTimeColumnIndex;

    public final int isEmptyColumnIndex;

    public final int stationIdColumnIndex;

    public final int idColumnIndex;

    public final int titleColumnIndex;

    public final int recordingStatusColumnIndex;

    public final int endTimeColumnIndex;

    public final int listingIdColumnIndex;

    public final int startTimeTextColumnIndex;

    public final int replaySourceIndex;

    public final int channelReplayAvailability;

    public final int listingDrateRenVodEndOffsetIndex;

    public final int listingDrateRenVodStartOffsetIndex;

    public final int adultColumnIndex;

    public final int channelStartOverAvailability;

    public final int vodAdultColumnIndex;

    public final int audioDescriptionAvailable;

    public final int channelDrateRenVosdalAvailability;

    public final int isDrateRenAvailableColumnIndex;

    public final int channelDrateRenEnabled;

    public final int signLanguageAvailable;

    /**
     * Parameter order differs from field declaration order: adultColumnIndex comes first and
     * signLanguageAvailable last. Every parameter is an int, so two arguments passed in swapped
     * positions still compile and silently store the wrong values. Call sites must follow this
     * list exactly. Nothing is validated, so a value such as -1 is kept as given.
     */
    public CursorIndexes(
            int adultColumnIndex,
            int vodAdultColumnIndex,
            int listingIdColumnIndex,
            int startTimeColumnIndex,
            int titleColumnIndex,
            int endTimeColumnIndex,
            int isEmptyColumnIndex,
            int startTimeTextColumnIndex,
            int stationIdColumnIndex,
            int idColumnIndex,
            int isDrateRenAvailableColumnIndex,
            int recordingStatusColumnIndex,
            int replaySourceIndex,
            int listingDrateRenVodStartOffsetIndex,
            int listingDrateRenVodEndOffsetIndex,
            int channelDrateRenEnabled,
            int channelReplayAvailability,
            int channelStartOverAvailability,
            int channelDrateRenVosdalAvailability,
            int audioDescriptionAvailable,
            int signLanguageAvailable) {
        // Each field is final, so these assignments are the only place any value is ever set.
        this.adultColumnIndex = adultColumnIndex;
        this.vodAdultColumnIndex = vodAdultColumnIndex;
        this.listingIdColumnIndex = listingIdColumnIndex;
        this.startTimeColumnIndex = startTimeColumnIndex;
        this.titleColumnIndex = titleColumnIndex;
        this.endTimeColumnIndex = endTimeColumnIndex;
        this.isEmptyColumnIndex = isEmptyColumnIndex;
        this.startTimeTextColumnIndex = startTimeTextColumnIndex;
        this.stationIdColumnIndex = stationIdColumnIndex;
        this.idColumnIndex = idColumnIndex;
        this.isDrateRenAvailableColumnIndex = isDrateRenAvailableColumnIndex;
        this.recordingStatusColumnIndex = recordingStatusColumnIndex;
        this.replaySourceIndex = replaySourceIndex;
        this.listingDrateRenVodStartOffsetIndex = listingDrateRenVodStartOffsetIndex;
        this.listingDrateRenVodEndOffsetIndex = listingDrateRenVodEndOffsetIndex;
        this.channelDrateRenEnabled = channelDrateRenEnabled;
        this.channelReplayAvailability = channelReplayAvailability;
        this.channelStartOverAvailability = channelStartOverAvailability;
        this.channelDrateRenVosdalAvailability = channelDrateRenVosdalAvailability;
        this.audioDescriptionAvailable = audioDescriptionAvailable;
        this.signLanguageAvailable = signLanguageAvailable;
    }

    /**
     * Fields are compared in the constructor's parameter order, and the first mismatch returns
     * false at once. The local n only records the outcome so far and is true only once every field
     * has matched.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference skips all twenty-one comparisons.
        if (this == o) {
            return true;
        }

        boolean n;
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(o instanceof CursorIndexes)) {
            n = false;
            return n;
        }

        CursorIndexes other = (CursorIndexes) o;
        n = true;

        // This is a plain int comparison, so two instances holding the same ints are equal however
        // they were built.
        if (adultColumnIndex != other.adultColumnIndex) {
            n = false;
            return n;
        }

        if (vodAdultColumnIndex != other.vodAdultColumnIndex) {
            n = false;
            return n;
        }

        if (listingIdColumnIndex != other.listingIdColumnIndex) {
            n = false;
            return n;
        }

        if (startTimeColumnIndex != other.startTimeColumnIndex) {
            n = false;
            return n;
        }

        if (titleColumnIndex != other.titleColumnIndex) {
            n = false;
            return n;
        }

        if (endTimeColumnIndex != other.endTimeColumnIndex) {
            n = false;
            return n;
        }

        if (isEmptyColumnIndex != other.isEmptyColumnIndex) {
            n = false;
            return n;
        }

        if (startTimeTextColumnIndex != other.startTimeTextColumnIndex) {
            n = false;
            return n;
        }

        if (stationIdColumnIndex != other.stationIdColumnIndex) {
            n = false;
            return n;
        }

        if (idColumnIndex != other.idColumnIndex) {
            n = false;
            return n;
        }

        if (isDrateRenAvailableColumnIndex != other.isDrateRenAvailableColumnIndex) {
            n = false;
            return n;
        }

        if (recordingStatusColumnIndex != other.recordingStatusColumnIndex) {
            n = false;
            return n;
        }

        if (replaySourceIndex != other.replaySourceIndex) {
            n = false;
            return n;
        }

        if (listingDrateRenVodStartOffsetIndex != other.listingDrateRenVodStartOffsetIndex) {
            n = false;
            return n;
        }

        if (listingDrateRenVodEndOffsetIndex != other.listingDrateRenVodEndOffsetIndex) {
            n = false;
            return n;
        }

        if (channelDrateRenEnabled != other.channelDrateRenEnabled) {
            n = false;
            return n;
        }

        if (channelReplayAvailability != other.channelReplayAvailability) {
            n = false;
            return n;
        }

        if (channelStartOverAvailability != other.channelStartOverAvailability) {
            n = false;
            return n;
        }

        if (channelDrateRenVosdalAvailability != other.channelDrateRenVosdalAvailability) {
            n = false;
            return n;
        }

        if (audioDescriptionAvailable != other.audioDescriptionAvailable) {
            n = false;
            return n;
        }

        if (signLanguageAvailable != other.signLanguageAvailable) {
            n = false;
            return n;
        }

        // Reached only when all twenty-one fields match, with n still true.
        return n;
    }

    @Override
    public int hashCode() {
        // The fold starts from adultColumnIndex with no seed and multiplies the running value by
        // 31 before adding each later field, in the same order equals uses. Example with adult 2,
        // vod 3 and all other fields 0: 2*31+3 = 65, and the remaining nineteen steps each
        // multiply by 31, giving 65*31^19. Overflow wraps silently to an int, which does no harm
        // because equal instances still hash alike.
        return (((((((((((((((((((adultColumnIndex * 31
                        + vodAdultColumnIndex) * 31
                        + listingIdColumnIndex) * 31
                        + startTimeColumnIndex) * 31
                        + titleColumnIndex) * 31
                        + endTimeColumnIndex) * 31
                        + isEmptyColumnIndex) * 31
                        + startTimeTextColumnIndex) * 31
                        + stationIdColumnIndex) * 31
                        + idColumnIndex) * 31
                        + isDrateRenAvailableColumnIndex) * 31
                        + recordingStatusColumnIndex) * 31
                        + replaySourceIndex) * 31
                        + listingDrateRenVodStartOffsetIndex) * 31
                        + listingDrateRenVodEndOffsetIndex) * 31
                        + channelDrateRenEnabled) * 31
                        + channelReplayAvailability) * 31
                        + channelStartOverAvailability) * 31
                        + channelDrateRenVosdalAvailability) * 31
                        + audioDescriptionAvailable) * 31
                        + signLanguageAvailable;
    }

    @Override
    public String toString() {
        // sb and builder end up as the same instance, because append returns its receiver.
        StringBuilder sb = new StringBuilder();
        // The text starts with the literal prefix CursorIndexesHolder( and then lists name=value
        // pairs in constructor order, joined by a comma and a space. Example:
        // CursorIndexesHolder(adultColumnIndex=0, vodAdultColumnIndex=1, ...
        // signLanguageAvailable=20).
        StringBuilder builder = sb.append("CursorIndexesHolder(adultColumnIndex=")
                .append(this.adultColumnIndex)
                .append(", ")
                .append("vodAdultColumnIndex=")
                .append(vodAdultColumnIndex)
                .append(", ")
                .append("listingIdColumnIndex=")
                .append(listingIdColumnIndex)
                .append(", ")
                .append("startTimeColumnIndex=")
                .append(startTimeColumnIndex)
                .append(", ")
                .append("titleColumnIndex=")
                .append(titleColumnIndex)
                .append(", ")
                .append("endTimeColumnIndex=")
                .append(endTimeColumnIndex)
                .append(", ")
                .append("isEmptyColumnIndex=")
                .append(isEmptyColumnIndex)
                .append(", ")
                .append("startTimeTextColumnIndex=")
                .append(startTimeTextColumnIndex)
                .append(", ")
                .append("stationIdColumnIndex=")
                .append(stationIdColumnIndex)
                .append(", ")
                .append("idColumnIndex=")
                .append(idColumnIndex)
                .append(", ")
                .append("isDrateRenAvailableColumnIndex=")
                .append(isDrateRenAvailableColumnIndex)
                .append(", ")
                .append("recordingStatusColumnIndex=")
                .append(recordingStatusColumnIndex)
                .append(", ")
                .append("replaySourceIndex=")
                .append(replaySourceIndex)
                .append(", ")
                .append("listingDrateRenVodStartOffsetIndex=")
                .append(listingDrateRenVodStartOffsetIndex)
                .append(", ")
                .append("listingDrateRenVodEndOffsetIndex=")
                .append(listingDrateRenVodEndOffsetIndex)
                .append(", ")
                .append("channelDrateRenEnabled=")
                .append(channelDrateRenEnabled)
                .append(", ")
                .append("channelReplayAvailability=")
                .append(channelReplayAvailability)
                .append(", ")
                .append("channelStartOverAvailability=")
                .append(channelStartOverAvailability)
                .append(", ")
                .append("channelDrateRenVosdalAvailability=")
                .append(channelDrateRenVosdalAvailability)
                .append(", ")
                .append("audioDescriptionAvailable=")
                .append(audioDescriptionAvailable)
                .append(", ")
                .append("signLanguageAvailable=")
                .append(signLanguageAvailable)
                .append(')');

        return builder.toString();
    }
}
