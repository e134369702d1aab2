/*
 * Reads the stored pause from a cursor's first row: no row gives null, a row whose pause column is
 * null gives -1, and any other value is returned as is.
 */
package app.promo;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PauseReader extends Lambda implements Function1 {
    public final Cursor cursor;

    public PauseReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }

    @Override
    public Object invoke(Object obj) {
        Long l = null;
        Cursor cursor = (Cursor) obj;
        // Positioning uses the constructor's cursor while reading uses the argument; PromoLoader
        // passes the same cursor for both.
        if (this.cursor.moveToFirst()) {
            Long nullableLongByName = CommonExtensionsKt.getNullableLongByName(cursor, "pause");
            if (nullableLongByName == null) {
                nullableLongByName = -1L;
            }
            l = nullableLongByName;
        }
        return l;
    }
}
