/*
 * Reads the relatedId column from a cursor's first row, or returns null when the cursor has no
 * rows.
 */
package app.entitlements.query;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RelatedIdReader extends Lambda implements Function1 {
    public final Cursor cursor;

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        // Positions the constructor's cursor but reads from the argument, so both must be the same
        // cursor.
        return this.cursor.moveToFirst() ? CommonExtensionsKt.getNullableStringByName(cursor, "relatedId") : null;
    }

    public RelatedIdReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }
}
