/*
 * Turns a cursor into a list of media group ids by running MediaGroupIdCollector on every row. The
 * collector and this reader share the list, which is filled there and returned here.
 */
package adultcontent;

import android.database.Cursor;

import app.functional2.Function1;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;

public final class MediaGroupIdsReader extends KotlinLambda implements Function1 {
    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList newEmptyList = StringHelper.newEmptyList(cursor, "cursor");
        CommonExtensionsKt.forEachRow(cursor, new MediaGroupIdCollector(newEmptyList, cursor));
        return newEmptyList;
    }

    public MediaGroupIdsReader() {
        super(1);
    }
}
