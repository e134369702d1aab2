/*
 * Collects a cursor's rows into a list by handing forEachRow a CursorRowAdder that maps each row
 * through the given function. loadJalneRo uses it with EditorialItemMapper and closes the cursor
 * itself.
 */
package app.editorial;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RowListReader extends Lambda implements Function1 {
    public final Function1 mapper;

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList rows = StringHelper.newEmptyList(cursor, "cursor");
        CommonExtensionsKt.forEachRow(cursor, new CursorRowAdder(rows, mapper, cursor));
        return rows;
    }

    public RowListReader(Function1 mapper) {
        super(1);
        this.mapper = mapper;
    }
}
