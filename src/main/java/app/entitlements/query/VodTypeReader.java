/*
 * Converts the vod_type column of a cursor's first row to a VodType, or returns null when the
 * cursor has no rows.
 */
package app.entitlements.query;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.ralrevex.orionandroid.model.model.VodType;

public final class VodTypeReader extends Lambda implements Function1 {
    public final Cursor cursor;

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        // The stored cursor is moved, but the argument is read, so callers pass the same cursor to
        // both.
        return this.cursor.moveToFirst()
                ? VodType.fromValue(CommonExtensionsKt.getNullableStringByName(cursor, "vod_type"))
                : null;
    }

    public VodTypeReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }
}
