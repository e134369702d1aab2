package unnamed;

import android.content.Context;

import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.ui.titlecard.cursor.ListingTitleCardCursor;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

/**
 * Makes sure the selected listing is stored: when it is not, its full listing is loaded (cached
 * three hours, as ReplayTitleCardCursorHelper does); then completes the future, also on failure.
 */
public final class PlayableItemLoader implements Runnable {
    private final ListingTitleCardCursor cursor;
    private final Context context;
    private final SettableFuture<Boolean> future;

    public PlayableItemLoader(ListingTitleCardCursor cursor, Context context, SettableFuture<Boolean> future) {
        this.cursor = cursor;
        this.context = context;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            String itemId = cursor.selectedItemId;
            if (ContentUtils.getEntity(context, Listing.class, "id_as_string = ?", itemId) == null) {
                DataSourceRequest request = new DataSourceRequest(Api.getFullListingURI(itemId));
                request.setCacheable(true);
                request.setCacheExpiration(10800000L);
                request.setForceUpdateData(false);
                AbstractRequestManager.execute(context, "xcore:mediaItem:array:processor", "xcore:httpdatasource", request);
            }
        } catch (Exception e) {
            // the stored rows are used as they are
        } finally {
            future.set(true);
        }
    }
}
