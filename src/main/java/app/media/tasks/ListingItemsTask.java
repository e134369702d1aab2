/*
 * Builds the bookmark request for a list of listing ids. Each id is looked up in the Listing table
 * and replaced by its scCridImi value. The resulting ids, the active profile id from the profile
 * manager and a single "replay" entry are put into a RequestFilter. Running the search and mapping
 * the response are left to MediaItemsTask.
 */
package app.media.tasks;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import app.filter.RequestFilter;
import app.profiles2.ProfileManager;

public class ListingItemsTask extends MediaItemsTask implements KoinComponent {

    public final Lazy accountService = AppUtils.lazyValue(new ListingServiceProvider(AppUtils.getKoinContext().getRootScope(), null, null));

    public ListingItemsTask(final List<String> listingIds) {
        super(listingIds);
    }

    @Override
    public RequestFilter buildRequest(final List<String> itemIds) {
        ArrayList entityIds = new ArrayList<String>();
        Iterator it = itemIds.iterator();
        while (it.hasNext()) {
            String criId = (String) it.next();
            // Replace the listing id by the CRID stored for it, when the listing is found.
            CursorWrapper2 listingCursor = null;
            // Closing in finally releases the cursor even when the query throws; close is handed
            // null when no row matched.
            try {
                Query query = CursorUtils.query();
                query.table = Listing.TABLE;
                query.selection = "id_as_string = ?";
                query.selectionArgs(criId);
                query.columns = new String[]{"scCridImi"};
                listingCursor = query.first();
                if (listingCursor != null) {
                    // When no row matches, the original listing id is sent as is; if the lookup
                    // yields null, the id is dropped below.
                    criId = CursorUtils.getString("scCridImi", listingCursor.cursor);
                }
            } finally {
                CursorUtils.close(listingCursor);
            }
            if (criId != null) {
                entityIds.add(criId);
            }
        }
        List replayList = AppUtils.listOfSingle("replay");
        String activeProfileId = ((ProfileManager) this.accountService.getValue()).getActiveProfileId();
        return new RequestFilter(null, activeProfileId, entityIds, null, null, null, null, replayList, null, null, null, null, null, null, 16249);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
