/*
 * Reads the SCTE_OFFSET column as a nullable Long. invoke moves the captured cursor to its first
 * row and reads from the argument cursor, returning null when there is no row or the column is
 * null.
 */
package app.playback3;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ScteOffsetCursorMapper extends Lambda implements Function1 {
    public final Cursor cursor;

    @Override
    public Object invoke(Object value) {
        Long offset;
        Cursor receiver = (Cursor) value;
        if (this.cursor.moveToFirst()) {
            offset = CommonExtensionsKt.getNullableLongByName(receiver, "SCTE_OFFSET");
        } else {
            offset = null;
        }
        return offset;
    }

    public ScteOffsetCursorMapper(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }
}
