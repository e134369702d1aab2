/*
 * Turns the cursor's current row into ChromecastSupportDetails by reading nullable boolean columns
 * by name, treating each null result as false, and passing the resulting flags to the details
 * constructor.
 */
package app.episodes;

import android.database.Cursor;

import app.functional2.Function1;
import app.listing2.ChromecastSupportDetails;
import app.kotlin.internal.Intrinsics;
import app.util.CommonExtensionsKt;

public final class ChromecastSupportMapper implements Function1<Cursor, ChromecastSupportDetails> {
    @Override
    public ChromecastSupportDetails invoke(Cursor cursor) {
        // The cursor must be non-null and already positioned on the row to map.
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Boolean fieldValue = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_CHROME_CAST_SUPPORTED_FOR_LINEAR");
        // Starts false, so a null STARTOVER value leaves start-over support off.
        boolean z = false;
        boolean isChromeCastSupportedForLinear = fieldValue == null ? false : fieldValue.booleanValue();
        Boolean fieldValue2 = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_CHROME_CAST_SUPPORTED_FOR_LINEAR");
        boolean isChromeCastSupportedForLinear2 = fieldValue2 == null ? false : fieldValue2.booleanValue();
        Boolean fieldValue3 = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_CHROME_CAST_SUPPORTED_FOR_REPLAY");
        boolean isChromeCastSupportedForReplay = fieldValue3 == null ? false : fieldValue3.booleanValue();
        Boolean fieldValue4 = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER");
        if (fieldValue4 != null) {
            z = fieldValue4.booleanValue();
        }
        // Argument order is linear, replay, start-over, then the LINEAR flag again, with false and
        // 16 passed as fixed values.
        return new ChromecastSupportDetails(isChromeCastSupportedForLinear, isChromeCastSupportedForReplay, z, isChromeCastSupportedForLinear2, false, 16);
    }
}
