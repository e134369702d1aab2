/*
 * Converts a cursor of media item rows into a list of (_id, real_id) BroadcastSlot entries. It
 * runs IdPairRowAction through forEachRow on one list and returns that list. Rows whose _id is
 * null contribute null entries.
 */
package app.entitlements.query;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;

import app.functional2.Function1;
import app.kotlin.internal.KotlinLambda;

public final class IdPairCursorReader extends KotlinLambda implements Function1 {
    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList newEmptyList = StringHelper.newEmptyList(cursor, "cursor");
        CommonExtensionsKt.forEachRow(cursor, new IdPairRowAction(newEmptyList, cursor));
        return newEmptyList;
    }

    public IdPairCursorReader() {
        super(1);
    }
}
