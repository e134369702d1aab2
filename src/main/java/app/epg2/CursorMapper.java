/*
 * Turns a Cursor into a list with one mapped value per row, using rowMapper for each row and a
 * RowCollector to gather the results.
 */
package app.epg2;

import android.database.Cursor;

import app.functional2.Function1;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;

public final class CursorMapper extends KotlinLambda implements Function1 {
    public final Function1 rowMapper;

    public CursorMapper(Function1 function1) {
        super(1);
        this.rowMapper = function1;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = StringHelper.newEmptyList(cursor, "cursor");
        // forEachRow runs the collector once per row it visits, and the collector appends to this
        // same list; the cursor is left open for the caller to close.
        CommonExtensionsKt.forEachRow(cursor, new RowCollector(arrayList, this.rowMapper, cursor));
        return arrayList;
    }
}
