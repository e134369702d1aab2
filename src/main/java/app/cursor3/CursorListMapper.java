/*
 * Turns a whole cursor into a list by passing an AddRowAction to forEachRow. The action shares a
 * fresh ArrayList, the row mapper and the cursor, so each mapped row lands in the same list in the
 * order forEachRow visits it.
 */
package app.cursor3;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.functional2.Function1;
import app.kotlin.internal.KotlinLambda;
import app.util.text.StringHelper;

import java.util.ArrayList;

public final class CursorListMapper extends KotlinLambda implements Function1 {
    public final Function1 mapper;

    public CursorListMapper(Function1 function1) {
        super(1);
        mapper = function1;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList list = StringHelper.newEmptyList(cursor, "cursor");
        // The same list instance is filled by the action and then returned.
        CommonExtensionsKt.forEachRow(cursor, new AddRowAction(list, mapper, cursor));
        return list;
    }
}
