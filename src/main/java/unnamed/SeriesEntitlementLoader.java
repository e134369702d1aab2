package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.ui.helper.EntitledInfoHelper;
import com.ralrevex.orionandroid.ui.titlecard.cursor.ListingTitleCardCursor;

/**
 * Loads the entitlement of the selected listing into the store (the cursor's getEntitledInfo and
 * canPlay read it), then completes the future, also on failure.
 */
public final class SeriesEntitlementLoader implements Runnable {
    private final ListingTitleCardCursor cursor;
    private final Context context;
    private final SettableFuture<Boolean> future;

    public SeriesEntitlementLoader(ListingTitleCardCursor cursor, Context context, SettableFuture<Boolean> future) {
        this.cursor = cursor;
        this.context = context;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            EntitledInfoHelper.loadEntitlementsListing(context, "\"" + cursor.selectedItemId + "\"");
        } finally {
            future.set(true);
        }
    }
}
