/*
 * Turns an opt-in cursor into a list. It creates an ArrayList, lets CommonExtensionsKt.forEachRow
 * call an OptInsRowReader that appends one CustomerOptIns per visited row, and returns that same
 * list.
 */
package personalization.optins;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;

import app.functional2.l;

import app.kotlin.internal.k;

public final class OptInsCursorReader extends k implements l {
    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList newEmptyList = StringHelper.newEmptyList(cursor, "cursor");
        CommonExtensionsKt.forEachRow(cursor, new OptInsRowReader(newEmptyList, cursor));
        return newEmptyList;
    }

    public OptInsCursorReader() {
        super(1);
    }
}
