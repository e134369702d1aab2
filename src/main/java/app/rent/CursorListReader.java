/*
 * Maps every row of a cursor into one list through a row mapper: invoke creates the list, and
 * forEachRow runs a CursorRowCollector that appends the mapper's result for each row. The cursor
 * is left open; RentProductCollector closes it afterwards.
 */
package app.rent;

import android.database.Cursor;

import app.functional2.Mapper;
import app.kotlin.internal.KotlinLambda;
import app.util.text.StringHelper;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;

public final class CursorListReader extends KotlinLambda implements Mapper {
    public final Mapper mapper;

    public CursorListReader(Mapper mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public final Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList rows = StringHelper.newEmptyList(cursor, "cursor");
        CommonExtensionsKt.forEachRow(cursor, new CursorRowCollector(rows, this.mapper, cursor));
        return rows;
    }
}
