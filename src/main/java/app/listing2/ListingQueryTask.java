/*
 * Loads one listing row by id from the local database as an AbstractDetailsLoader, with no
 * profile. TrackInfoTask runs it for mode 0.
 */
package app.listing2;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import time.ClockService;
import app.theme2.CursorUtils;
import app.details.viewmodel.MediaSqlQueries;

public class ListingQueryTask extends AbstractDetailsLoader {
    public final ff0.c_2<ClockService> service = lh0.b_2.B(ClockService.class, null, null, 6);

    public ListingQueryTask(final String id) {
        super(id, null);
    }

    @Override
    public CursorWrapper2 loadDetailsFromDb(final String id) {
        // The query text is built from the clock service's last sync time on every load and
        // targets Listing.URI; the id is its only selection argument.
        final Uri uri = CursorUtils.buildUri(MediaSqlQueries.listingQueryById(this.service.getValue().getLastSyncTime()), Listing.URI);
        final Query query = CursorUtils.newQuery();
        query.fromUri(uri);
        query.selectionArgs(id);
        return query.first();
    }
}
