/*
 * Produces a ListingTimeDetails for one listing id: the clock service's last sync time plus the
 * listing's start and end times. It reads columns s and e from the row whose i matches the id.
 * When that table has no matching row, it reads startTime and endTime from the row whose
 * id_as_string matches. If neither table matches, both times are -1.
 */
package app.listing2;

import app.cursor2.CursorWrapper2;
import di.inject.DependencyResolver;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import kotlin.Lazy;
import time.ClockService;

public class ListingTimesLoader extends ThrowingTask {
    /**
     * Lazily resolved clock service; on every branch its last sync time is read exactly once per
     * call.
     */
    public final Lazy<ClockService> repository = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final String listingId;

    public ListingTimesLoader(String listingId) {
        this.listingId = listingId;
    }

    @Override
    public Object executeChecked() throws Exception {
        // The short listing table is tried first, the full listing table is the fallback
        Query shortQuery = CursorUtils.newQuery();
        shortQuery.table = ListingShort.TABLE;
        shortQuery.columns = new String[]{"s", "e"};
        shortQuery.selection = "i = ?";
        // A non-null cursor here means the full listing table is never consulted, even if the
        // values read from it are -1.
        CursorWrapper2 shortCursor = shortQuery.selectionArgs(listingId).first();
        ListingTimeDetails details;
        if (shortCursor != null) {
            try {
                // -1 is passed as the fallback value, the same -1 used below when neither table
                // has a row.
                long start = CursorUtils.getLongValue("s", shortCursor, -1L);
                long end = CursorUtils.getLongValue("e", shortCursor, -1L);
                details = new ListingTimeDetails(repository.getValue().getLastSyncTime(), start, end);
            } finally {
                // The finally closes the cursor even when reading a column or fetching the sync
                // time throws.
                CursorUtils.close(shortCursor);
            }
        } else {
            Query listingQuery = CursorUtils.newQuery();
            listingQuery.table = Listing.TABLE;
            listingQuery.columns = new String[]{"startTime", "endTime"};
            listingQuery.selection = "id_as_string = ?";
            CursorWrapper2 listingCursor = listingQuery.selectionArgs(listingId).first();
            if (listingCursor != null) {
                try {
                    long start = CursorUtils.getLongValue("startTime", listingCursor, -1L);
                    long end = CursorUtils.getLongValue("endTime", listingCursor, -1L);
                    details = new ListingTimeDetails(repository.getValue().getLastSyncTime(), start, end);
                } finally {
                    CursorUtils.close(listingCursor);
                }
            } else {
                // With no row in either table the sync time is still reported, paired with -1 for
                // both start and end.
                details = new ListingTimeDetails(repository.getValue().getLastSyncTime(), -1L, -1L);
            }
        }
        return details;
    }
}
