/*
 * Predicate over a cursor that also depends on one captured at construction: the captured cursor
 * must have a first row, the argument must hold at least two rows, and its startTime must not
 * exceed threshold.
 */
package app.dvr;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

public final class CursorStartTimeCheck extends rf0.Lambda implements Function1 {
    public final Cursor cursor;
    public final long threshold;

    public CursorStartTimeCheck(final Cursor cursor, final long threshold) {
        super(1);
        this.cursor = cursor;
        this.threshold = threshold;
    }

    @Override
    public final Object invoke(final Object o) {
        final Cursor cursor = (Cursor)o;
        // null when the captured cursor has no rows
        if (!this.cursor.moveToFirst()) {
            return null;
        }
        if (cursor.getCount() < 2) {
            return Boolean.FALSE;
        }
        // Read at the argument's current position, since moveToFirst runs only on the captured
        // cursor; a null startTime counts as 0, so with threshold 0 it yields TRUE.
        final Long startTime = CommonExtensionsKt.getNullableLongByName(cursor, "startTime");
        return Boolean.valueOf((startTime == null ? 0L : startTime.longValue()) <= this.threshold);
    }
}
