/*
 * Maps the cursor's current row to a ParentalRating by reading the PARENTAL_RATING_DESCRIPTION and
 * parentalRating columns by name. Either value becomes an empty string when null, so the result
 * never holds null fields.
 */
package app.playback3;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

public final class ParentalRatingMapper implements Function1 {
    @Override
    public Object invoke(Object cursor2) {
        Cursor cursor = (Cursor) cursor2;
        rf0.Intrinsics.C(cursor, "cursor");
        String description = CommonExtensionsKt.getNullableStringByName(cursor, "PARENTAL_RATING_DESCRIPTION");
        if(description == null) {
            description = "";
        }

        String parentalRating = CommonExtensionsKt.getNullableStringByName(cursor, "parentalRating");
        if(parentalRating == null) {
            parentalRating = "";
        }

        return new ParentalRating(description, parentalRating);
    }
}
