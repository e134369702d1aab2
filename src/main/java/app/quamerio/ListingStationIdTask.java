/*
 * Finds the station id of one listing by matching its id against the listing table's id_as_string
 * column. The query is run through StringHelper.buildWithArgs and the first row is read by
 * StationIdCursorReader. The cursor is then closed and the id is returned, and a missing id
 * throws.
 */
package app.quamerio;

import app.cursor2.CursorWrapper2;
import app.util.text.StringHelper;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

import kotlin.jvm.internal.Intrinsics;

public final class ListingStationIdTask extends ThrowingTask {
    public final String listingId;

    public ListingStationIdTask(String listingId) {
        Intrinsics.checkNotNullParameter(listingId, "listingId");
        this.listingId = listingId;
    }

    @Override
    public Object executeChecked() {
        Query query = CursorUtils.newQuery();
        query.table = Listing.TABLE;
        query.columns = new String[]{"stationId"};
        query.selection = "id_as_string = ?";
        // The listing id is the only argument, bound to the single placeholder in the selection.
        CursorWrapper2 cursor = StringHelper.buildWithArgs(query, new Object[]{this.listingId}, 1);
        String str = null;
        if (cursor != null) {
            StationIdCursorReader stationIdCursorReader = new StationIdCursorReader(cursor);
            Object result;
            // the cursor is closed whether or not reading it fails
            try {
                result = stationIdCursorReader.invoke(cursor);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    AppUtils.closeFinally(cursor, th);
                }
            }
            AppUtils.closeFinally(cursor, null);
            str = (String) result;
        }
        // A null cursor and an empty cursor both leave str null, so both end in this exception; a
        // row whose stationId is null throws earlier, inside the reader.
        if (str != null) {
            return str;
        }
        throw new IllegalStateException("Listing could not be loaded");
    }
}
