/*
 * Turns the first row of a cursor into a ListingDescription by running a ListingResolver
 * synchronously through execute(), or returns null. The owner cursor must move to its first row;
 * column values are then read by name from the argument cursor. Variant 0 resolves by recording id
 * and variant 1 by listing id.
 */
package unnamed;

import android.database.Cursor;

import com.ralrevex.orionandroid.model.base.ListingDescription;

import app.quamerio.ListingResolver;
import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

public final class ListingDescriptionMapper extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;

    public ListingDescriptionMapper(int i, Object obj) {
        super(1);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.owner;
        ListingDescription listingDescription = null;
        switch (i) {
            case 0:
                Cursor cursor = (Cursor) obj;
                rf0.Intrinsics.C(cursor, "cursor");
                if (((Cursor) obj2).moveToFirst()) {
                    String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor, "recordingId");
                    // A missing recordingId becomes an empty string, so variant 0 still builds and
                    // resolves a ListingDescription whose first and second arguments are both
                    // empty.
                    if (nullableStringByName == null) {
                        nullableStringByName = "";
                    }
                    // The id goes into the second constructor argument, with an empty first
                    // argument. Variant 1 instead uses the constructor with one argument.
                    listingDescription = (ListingDescription) new ListingResolver(new ListingDescription("", nullableStringByName), null, true).execute();
                }
                break;
            case 1:
                Cursor cursor2 = (Cursor) obj;
                rf0.Intrinsics.C(cursor2, "cursor");
                if (((Cursor) obj2).moveToFirst()) {
                    String nullableStringByName2 = CommonExtensionsKt.getNullableStringByName(cursor2, "listingId");
                    // Unlike variant 0, a missing listingId ends with null instead of resolving an
                    // empty id.
                    if (nullableStringByName2 != null) {
                        listingDescription = (ListingDescription) new ListingResolver(new ListingDescription(nullableStringByName2), null, true).execute();
                    }
                }
                break;
            default:
                // Any other variant throws a NullPointerException.
                throw null;
        }
        return listingDescription;
    }
}
