/*
 * Per-row callback for the loader's first two cursors, the main query and the adult query. It
 * marks each row's listing id as found by removing it from the shared pending list, then, for a
 * non-empty id, stores a freshly built entitlement in the shared map. Ids still pending after both
 * cursors are the ones the loader goes on to sync.
 */
package app.entitlement;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util4.DefaultValueMap;
import entitlements.ListingEntitlementData;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ListingRowAction extends rf0.Lambda implements Function0 {
    public final Cursor cursor;
    public final ListingEntitlementLoader.ListingEntitlementDataIndexHolder columnIndexes;
    public final ArrayList<String> pendingIds;
    public final DefaultValueMap<String, ListingEntitlementData> entitlements;
    public final ListingEntitlementLoader loader;

    public ListingRowAction(Cursor cursor, ListingEntitlementLoader.ListingEntitlementDataIndexHolder columnIndexes, ArrayList pendingIds, DefaultValueMap entitlements, ListingEntitlementLoader loader) {
        super(0);
        this.cursor = cursor;
        this.columnIndexes = columnIndexes;
        this.pendingIds = pendingIds;
        this.entitlements = entitlements;
        this.loader = loader;
    }

    @Override
    public Object invoke() {
        String nullableString = CommonExtensionsKt.getNullableString(cursor, columnIndexes.listingIdColumn);
        if (nullableString == null) {
            nullableString = "";
        }
        // The removal runs before the empty check, so a null id removes an empty string from the
        // list if one is there; ArrayList.remove drops only the first equal element.
        pendingIds.remove(nullableString);
        if (nullableString.length() > 0) {
            Boolean nullableBoolean = CommonExtensionsKt.getNullableBoolean(cursor, columnIndexes.isAdultColumn);

            entitlements.put(nullableString, ListingEntitlementLoader.createListingEntitlement(
                    loader,
                    cursor,
                    nullableString,
                    columnIndexes
            ));

            // Only rows whose adult flag column holds null trigger the replay lookup, which can
            // overwrite the entry just stored.
            if (nullableBoolean == null) {
                ListingEntitlementLoader.updateReplayAvailability(loader, entitlements, nullableString);
            }
        }
        return Unit.INSTANCE;
    }
}
