/*
 * Builds an NdvrRecordingSummary from one cursor row. Ids default to empty strings, and the stored
 * state is recalculated against a fixed now. Each row also gets a resolution load and two database
 * counts: how many recordings of the same show on the same channel are finished, and how many are
 * still upcoming. Padding offsets default to zero. Source, cpeId, times, retention period and the
 * auto-deletion flag stay null when their columns are missing.
 */
package app.dvr;

import android.database.Cursor;
import android.util.Log;

import app.dvr.delete2.RecordingResolutionLoader;
import app.util.CommonExtensionsKt;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RecordingSummaryMapper extends Lambda implements Function1 {
    public final long now;
    public final String resolutionId;
    public final boolean isAdult;

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        String listingIdValue = CommonExtensionsKt.getNullableStringByName(cursor, "listingId");
        String showId = "";
        String listingId = listingIdValue == null ? "" : listingIdValue;
        String recordingId = CommonExtensionsKt.getNullableStringByName(cursor, "recordingId");
        if (recordingId == null) {
            recordingId = "";
        }
        String channelId = CommonExtensionsKt.getNullableStringByName(cursor, "channelId");
        if (channelId == null) {
            channelId = "";
        }
        Boolean restrictedValue = CommonExtensionsKt.getNullableBooleanByName(cursor, "restricted");
        boolean restricted = restrictedValue == null ? false : restrictedValue.booleanValue();
        Long startTime = CommonExtensionsKt.getNullableLongByName(cursor, "startTime");
        Long endTime = CommonExtensionsKt.getNullableLongByName(cursor, "endTime");
        String showIdValue = CommonExtensionsKt.getNullableStringByName(cursor, "showId");
        if (showIdValue != null) {
            showId = showIdValue;
        }
        // An unresolvable state name falls back to FAILED before it is recalculated with the row's
        // start and end times.
        RecordingState state = RecordingState.Companion.resolveBy(CommonExtensionsKt.getNullableStringByName(cursor, "recordingState"),
                RecordingState.FAILED).recalculate(startTime, endTime, now);
        RecordingDescription recordingDescription = new RecordingDescription(recordingId);
        StationDescription stationDescription = new StationDescription("", channelId);
        // Runs once per row. Mapping n rows therefore costs n resolution loads plus 2n count
        // queries.
        RecordingResolution resolution = new RecordingResolutionLoader(recordingDescription, stationDescription, resolutionId).execute();
        // Unlike the lightweight mapper, this model carries the loaded resolution along with the
        // restricted flag.
        RecordingRestrictionModel restrictionModel = new RecordingRestrictionModel(false, restricted, resolution, false, false, 25, null);

        // a failing count query is treated as zero recordings
        RecordingsLogger.Companion logger = RecordingsLogger.Companion;
        int finishedCount;
        try {
            // An empty showId or channelId yields zero without a query. With now as the bound,
            // planned rows that start before now count as finished.
            finishedCount = ((Number) new CountFinishedRecordings(showId, channelId, now).execute()).intValue();
        } catch (Throwable e) {
            logger = RecordingsLogger.Companion;
            Log.e("RecordingSummaryMapper", "Counting finished recordings failed", e);
            finishedCount = 0;
        }
        logger = RecordingsLogger.Companion;
        int upcomingCount;
        try {
            // The same now is used here. Both comparisons are strict, so a planned recording whose
            // startTime equals now falls in neither count.
            upcomingCount = ((Number) new CountUpcomingPlannedRecordings(showId, channelId, now).execute()).intValue();
        } catch (Throwable e) {
            logger = RecordingsLogger.Companion;
            Log.e("RecordingSummaryMapper", "Counting upcoming planned recordings failed", e);
            upcomingCount = 0;
        }

        // The summary stores the state's string key, not its toString text.
        String stringKey = state.getStringKey();
        String source = CommonExtensionsKt.getNullableStringByName(cursor, "source");
        String cpeId = CommonExtensionsKt.getNullableStringByName(cursor, "cpeId");
        Long prePaddingValue = CommonExtensionsKt.getNullableLongByName(cursor, "prePaddingOffset");
        long prePadding = prePaddingValue == null ? 0L : prePaddingValue.longValue();
        Long postPaddingValue = CommonExtensionsKt.getNullableLongByName(cursor, "postPaddingOffset");
        long postPadding;
        if (postPaddingValue == null) {
            postPadding = 0L;
        } else {
            postPadding = postPaddingValue;
        }
        PaddingModel paddingModel = new PaddingModel(prePadding, postPadding);
        // Reads the same cpeId column again, this time for the booking parameters.
        String bookingCpeId = CommonExtensionsKt.getNullableStringByName(cursor, "cpeId");
        Boolean autoDeletionProtected = CommonExtensionsKt.getNullableBooleanByName(cursor, "autoDeletionProtected");
        Integer retentionPeriod = CommonExtensionsKt.getNullableIntByName(cursor, "retentionPeriod");
        AdvancedInheritanceBookParams bookParams = new AdvancedInheritanceBookParams(paddingModel, retentionPeriod, autoDeletionProtected, bookingCpeId);
        // Boxed because the summary takes Integer counts. A failed count arrives here as 0, not
        // null.
        Integer finished = finishedCount;
        Integer upcoming = upcomingCount;
        boolean adult = isAdult;
        return new NdvrRecordingSummary(listingId, recordingId, stringKey, source, showId, channelId, cpeId, startTime, endTime, bookParams,
                finished, upcoming, adult, restrictionModel, null);
    }

    public RecordingSummaryMapper(long now, String resolutionId, boolean isAdult) {
        super(1);
        this.now = now;
        this.resolutionId = resolutionId;
        this.isAdult = isAdult;
    }
}
