/*
 * Builds the bookmark search filter for a listing replay. The listing ID is swapped for its
 * scCridImi value from the local Listing table. The filter then asks for that CRID on the given
 * channel, with a one-element list holding replay.
 */
package playback.bookmark;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

import java.util.List;

import app.filter.RequestFilter;

import app.cursor2.CursorWrapper2;

import app.query.Query;

import app.theme2.CursorUtils;

import app.util2.AppUtils;

import app.kotlin.internal.j;

public class ListingReplayLoadTask extends MediaItemLoadTask {
    public final String channelId;

    public ListingReplayLoadTask(String listingId, String channelId) {
        super(listingId);
        j.C(listingId, "listingId");
        this.channelId = channelId;
    }

    @Override
    public RequestFilter loadItem(String itemId) {
        // crid starts as the listing ID, so when no Listing row matches, the ID itself is used as
        // the CRID.
        String crid = itemId;
        j.C(itemId, "itemID");
        j.C(itemId, "itemId");
        CursorWrapper2 cursorWrapper2 = null;
        try {
            Query query = CursorUtils.newQuery();
            query.table = Listing.TABLE;
            query.selection = "id_as_string = ?";
            query.selectionArgs(itemId);
            query.columns = new String[]{"scCridImi"};
            cursorWrapper2 = query.first();
            if (cursorWrapper2 != null) {
                // If a row matches but its scCridImi is null, crid becomes null and the check
                // below throws.
                crid = CursorUtils.getString("scCridImi", cursorWrapper2.cursor);
            }
        }
        finally {
            // Runs whether or not the query failed, and the cursor may still be null at this
            // point.
            CursorUtils.close(cursorWrapper2);
        }
        if (crid == null) {
            // Reached only for a matched row whose scCridImi is null.
            throw new IllegalArgumentException("Can't find bookmark");
        }
        List cridIds = AppUtils.listOfSingle(crid);
        List list = AppUtils.listOfSingle("replay");
        String channel = this.channelId;
        return new RequestFilter(null, channel, cridIds, null, null, null, null, list, null, null, null, null, null, null, 16249);
    }
}
