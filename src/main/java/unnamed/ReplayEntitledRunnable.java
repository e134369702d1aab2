package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.ui.helper.EntitledInfoHelper;
import com.ralrevex.orionandroid.ui.titlecard.cursor.ListingTitleCardCursor;

/**
 * Loads the entitlements of the series' listings into the store, then completes the future (also
 * when the load fails, so the waiting cursor goes on).
 */
public final class ReplayEntitledRunnable implements Runnable {
    private final ListingTitleCardCursor cursor;
    private final Context context;
    private final String groupId;
    private final SettableFuture<Boolean> future;

    public ReplayEntitledRunnable(ListingTitleCardCursor cursor, Context context, String groupId, SettableFuture<Boolean> future) {
        this.cursor = cursor;
        this.context = context;
        this.groupId = groupId;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            EntitledInfoHelper.loadEntitlementsListing(context, cursor.relatedContent, "ID_AS_STRING");
            EntitledInfoHelper.loadMediaGroupEntitlements(context, groupId);
        } finally {
            future.set(true);
        }
    }
}
