/*
 * Reads the first row's DISPLAY_PROVIDER_ID from a query cursor, returning null when there is no
 * row and "nobrandingprovider" when the row has a null or empty provider.
 */
package app.entitlements.query;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DisplayProviderReader extends Lambda implements Function1 {
    public final Cursor cursor;

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        String displayProviderId;
        // Moves the stored cursor, so callers pass the same cursor to the constructor and to
        // invoke.
        if (this.cursor.moveToFirst()) {
            displayProviderId = CommonExtensionsKt.getNullableStringByName(cursor, "DISPLAY_PROVIDER_ID");
            if (displayProviderId == null || displayProviderId.length() == 0) {
                displayProviderId = "nobrandingprovider";
            }
        } else {
            displayProviderId = null;
        }
        return displayProviderId;
    }

    public DisplayProviderReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }
}
