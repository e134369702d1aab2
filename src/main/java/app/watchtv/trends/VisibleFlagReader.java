/*
 * Reads the visible flag for SelsaLiaChannelLoader. It moves the cursor it holds to the first row
 * and stores that row's visible value in the shared BooleanRef, using true when the value is null.
 */
package app.watchtv.trends;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class VisibleFlagReader extends Lambda<Unit> implements Function1<Cursor, Unit> {
    public final Cursor cursor;

    public final Ref.BooleanRef result;

    public VisibleFlagReader(Cursor cursor, Ref.BooleanRef visibleRef) {
        super(1);
        this.cursor = cursor;
        this.result = visibleRef;
    }

    public Unit invoke(Cursor rowCursor) {
        Intrinsics.checkNotNullParameter(rowCursor, "cursor");
        // Moves the held cursor but reads from the argument, so both must be the same cursor, as
        // in SelsaLiaChannelLoader; with no rows the ref keeps its value and null is returned.
        if (this.cursor.moveToFirst()) {
            Ref.BooleanRef visibleRef = this.result;
            Boolean bool = CommonExtensionsKt.getNullableBooleanByName(rowCursor, "visible");
            visibleRef.element = bool == null ? true : bool.booleanValue();
            return Unit.INSTANCE;
        }
        return null;
    }
}
