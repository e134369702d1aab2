/*
 * Collects a cursor into an ArrayList by handing forEachRow a row action that applies the stored
 * row mapper and appends each result; the two kinds differ only in which row action class they
 * use.
 */
package app.drateren.cursor;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Maps every cursor row with the given row mapper; kind 0 is used for listings, kind 1 for media items. */
public final class CursorListMapper extends Lambda implements Function1 {
    /**
     * Selects the switch branch in invoke; any value other than 0 or 1 makes invoke throw a
     * NullPointerException.
     */
    public final int kind;
    public final Object rowMapper;

    public CursorListMapper(int kind, Object rowMapper) {
        super(1);
        this.kind = kind;
        this.rowMapper = rowMapper;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Cursor cursor = (Cursor) obj;
                // A null cursor fails here, before any list is built.
                Intrinsics.checkNotNullParameter(cursor, "cursor");
                ArrayList rows = new ArrayList();
                CommonExtensionsKt.forEachRow(cursor, new AddRowAction(rows, (Function1) this.rowMapper, cursor));
                return rows;
            case 1:
                Cursor itemCursor = (Cursor) obj;
                Intrinsics.checkNotNullParameter(itemCursor, "cursor");
                ArrayList itemRows = new ArrayList();
                CommonExtensionsKt.forEachRow(itemCursor, new AddRowToListAction(itemRows, (Function1) this.rowMapper, itemCursor));
                return itemRows;
            default:
                throw null;
        }
    }
}
