/*
 * Reads the stationId column from the first row of a listing cursor. It returns null for an empty
 * cursor and throws when the row has no station id, so ListingStationIdTask can tell the two
 * failures apart.
 */
package app.quamerio;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StationIdCursorReader extends Lambda implements Function1 {
    public final Cursor cursor;

    public StationIdCursorReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // An empty cursor is not an error here; the caller turns the null into its own "Listing
        // could not be loaded" exception.
        if (!this.cursor.moveToFirst()) {
            return null;
        }
        String stationId = CommonExtensionsKt.getNullableStringByName(cursor, "stationId");
        // A row that exists but has a null stationId fails at once, with a different message from
        // the empty-cursor case.
        if (stationId == null) {
            throw new IllegalStateException("Cannot find station id");
        }
        return stationId;
    }
}
