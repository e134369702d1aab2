/*
 * Orders DVR recordings by season number. The order is ascending when both numbers are
 * non-negative; otherwise the comparison is reversed.
 */
package app.dvr.ndvr;

import app.kotlin.internal.Intrinsics;

import app.dvr.recordings.RecordingItem;
import dvr.recording.DvrRecordingItem;

import java.util.Comparator;

public final class SeasonNumberComparator implements Comparator {
    /**
     * Stateless, so one shared instance serves all sorts.
     */
    public static final SeasonNumberComparator INSTANCE = new SeasonNumberComparator();

    @Override
    public final int compare(Object a, Object b) {
        // Inputs that are not DvrRecordingItem throw ClassCastException here.
        RecordingItem first = (DvrRecordingItem)a;
        RecordingItem second = (DvrRecordingItem)b;
        Number firstSeasonNumber = first.getSeasonNumber();
        Intrinsics.checkNotNullExpressionValue(firstSeasonNumber, "first.seasonNumber");
        // Seasons 2 and 5 give compare(2, 5), a negative result, so season 2 sorts first.
        if (firstSeasonNumber.intValue() >= 0) {
            Number secondSeasonNumber = second.getSeasonNumber();
            Intrinsics.checkNotNullExpressionValue(secondSeasonNumber, "second.seasonNumber");
            if (secondSeasonNumber.intValue() >= 0) {
                int firstValue = first.getSeasonNumber();
                Number secondValue = second.getSeasonNumber();
                Intrinsics.checkNotNullExpressionValue(secondValue, "second.seasonNumber");
                return Intrinsics.compare(firstValue, secondValue.intValue());
            }
        }

        // Otherwise compare in reverse order, which places negative season numbers last
        int secondValue = second.getSeasonNumber();
        Number firstValue = first.getSeasonNumber();
        Intrinsics.checkNotNullExpressionValue(firstValue, "first.seasonNumber");
        return Intrinsics.compare(secondValue, firstValue.intValue());
    }
}
