/*
 * Adds one cursor row to a map of recording states keyed by listing id and, for non-failed rows,
 * also by listing title id. It is run once per row, with the shared mapper producing the value.
 */
package app.dvr;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class RecordingStateMapFiller extends Lambda implements Function0 {
    public final Cursor cursor;
    public final LightweightRecordingStateMapper mapper;
    public final Map<String, LightweightRecordingState> recordingsByListingId;

    @Override
    public Object invoke() {
        // A missing listing id becomes "", so all such rows share the empty key.
        String listingId = CommonExtensionsKt.getNullableStringByName(cursor, "listingId");
        String listingTitleId = "";
        if (listingId == null) {
            listingId = "";
        }
        String titleId = CommonExtensionsKt.getNullableStringByName(cursor, "listingTitleId");
        if (titleId != null) {
            listingTitleId = titleId;
        }
        // The value is mapped once and reused under both keys.
        LightweightRecordingState recordingState = mapper.invoke(cursor);

        // The first row wins: a key already present is never overwritten, so the cursor order
        // decides which recording a listing shows.
        if (recordingsByListingId.get(listingId) == null) {
            recordingsByListingId.put(listingId, recordingState);
        }
        RecordingState.Companion companion = RecordingState.Companion;
        // The check reads the stored state name again, rather than the recalculated status held in
        // recordingState.
        String stateName = CommonExtensionsKt.getNullableStringByName(cursor, "recordingState");
        RecordingState failed = RecordingState.FAILED;
        // only non-failed recordings are also indexed by their title id
        if (companion.resolveBy(stateName, failed) != failed) {
            // Title ids share the map with listing ids. A row with no title id is keyed under "",
            // the same key as rows that have no listing id.
            if (recordingsByListingId.get(listingTitleId) == null) {
                recordingsByListingId.put(listingTitleId, recordingState);
            }
        }
        return Unit.INSTANCE;
    }

    public RecordingStateMapFiller(Cursor cursor, LightweightRecordingStateMapper mapper, Map<String, LightweightRecordingState> recordingsByListingId) {
        super(0);
        this.cursor = cursor;
        this.mapper = mapper;
        this.recordingsByListingId = recordingsByListingId;
    }
}
