/*
 * Copies a stored duration onto a ProgramItem: given a cursor, it reads the duration column as
 * seconds and writes it to the item in milliseconds.
 */
package search2;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import replay.model.ProgramItem;

public final class DurationReader extends Lambda implements Function1 {
    public final Cursor sourceCursor;
    public final ProgramItem item;

    public DurationReader(final Cursor sourceCursor, final ProgramItem item) {
        super(1);
        this.sourceCursor = sourceCursor;
        this.item = item;
    }

    @Override
    public Object invoke(Object element) {
        final Cursor cursor = (Cursor) element;
        Unit moveToFirst;
        // With no first row the item is left untouched and null is returned; otherwise the result
        // is Unit.
        if (this.sourceCursor.moveToFirst()) {
            final Double duration = CommonExtensionsKt.getDouble(cursor, "duration");
            final double seconds = duration == null ? 0.0 : duration.doubleValue();
            // A missing duration counts as zero; for example 90.5 seconds becomes 90500.0 and
            // rounds to 90500 ms.
            final double millis = seconds * 1000L;
            // Math.round would turn NaN into 0, so a NaN duration throws instead of silently
            // becoming zero.
            if (Double.isNaN(millis)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            this.item.setDuration(Math.round(millis));
            moveToFirst = Unit.INSTANCE;
        } else {
            moveToFirst = null;
        }
        return moveToFirst;
    }
}
