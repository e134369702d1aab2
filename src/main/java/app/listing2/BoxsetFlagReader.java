/*
 * Reads the nullable isBoxset column from the cursor handed to invoke, but only after moving the
 * constructor's cursor to its first row. When that cursor has no row, invoke returns null instead.
 */
package app.listing2;

import android.database.Cursor;
import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

public final class BoxsetFlagReader extends rf0.Lambda implements Function1 {
    public final Cursor cursor;

    @Override
    public Object invoke(Object o) {
        final Cursor rowCursor = (Cursor) o;
        Boolean nullableBooleanByName = null;
        if (cursor.moveToFirst()) {
            nullableBooleanByName = CommonExtensionsKt.getNullableBooleanByName(rowCursor, "isBoxset");
        }
        return nullableBooleanByName;
    }

    public BoxsetFlagReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }
}
