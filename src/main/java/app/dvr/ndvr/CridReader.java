/*
 * A one-argument function over a Cursor that returns the nullable "scCridImi" string read from the
 * cursor passed in. It returns that value only when the cursor captured at construction can move
 * to its first row, and null otherwise.
 */
package app.dvr.ndvr;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CridReader extends Lambda<String> implements Function1<Cursor, String> {
    public final Cursor cursor;

    public CridReader(final Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }

    // Reads the CRID column only when the captured cursor has a first row.
    @Override
    public String invoke(final Cursor cursor) {
        // A null argument throws here, before the captured cursor is moved.
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        if (this.cursor.moveToFirst()) {
            return CommonExtensionsKt.getNullableStringByName(cursor, "scCridImi");
        }
        return null;
    }
}
