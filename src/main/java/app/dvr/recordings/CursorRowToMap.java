/*
 * Copies one cursor row into a shared map, keyed by the row's listing id with its status as the
 * value. Column positions come from StatusColumns, so the caller must place the cursor on a row
 * before each invoke.
 */
package app.dvr.recordings;

import android.database.Cursor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class CursorRowToMap extends Lambda implements Function0 {
    public final Cursor cursor;
    public final RecordingStateRepository.StatusColumns columns;
    public final Map<String, String> map;

    public CursorRowToMap(Cursor cursor, RecordingStateRepository.StatusColumns columns, Map<String, String> map) {
        super(0);
        this.cursor = cursor;
        this.columns = columns;
        this.map = map;
    }

    @Override
    public Object invoke() {
        String listingId = this.cursor.getString(this.columns.getListingIdColumn());
        if (listingId == null) {
            listingId = "";
        }
        String status = this.cursor.getString(this.columns.getStatusColumn());
        if (status == null) {
            status = "";
        }
        // A null listing id or status has already become an empty string; a repeated listing id
        // overwrites the status stored from an earlier row.
        this.map.put(listingId, status);
        return Unit.INSTANCE;
    }
}
