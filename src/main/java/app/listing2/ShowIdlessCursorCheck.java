/*
 * Function1 that answers whether a cursor row has neither a recordingShowId nor a
 * parentMediaGroupId, treating null and empty alike; it returns null when there is no first row.
 */
package app.listing2;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

public final class ShowIdlessCursorCheck extends rf0.Lambda<Boolean> implements Function1<Cursor, Boolean> {
    public final Cursor cursor;

    public ShowIdlessCursorCheck(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }

    @Override
    public Boolean invoke(Cursor cursor) {
        rf0.Intrinsics.C(cursor, "cursor");

        // moveToFirst is called on the cursor given to the constructor, while the columns are read
        // from the invoke argument.
        if (this.cursor.moveToFirst()) {
            String recordingShowId =
                    CommonExtensionsKt.getNullableStringByName(cursor, "recordingShowId");
            boolean isIdless = recordingShowId == null || recordingShowId.length() == 0;
            if (isIdless) {
                String parentMediaGroupId =
                        CommonExtensionsKt.getNullableStringByName(cursor, "parentMediaGroupId");
                isIdless = parentMediaGroupId == null || parentMediaGroupId.length() == 0;
            }
            return isIdless;
        } else {
            return null;
        }
    }
}
