/*
 * Maps every row of a cursor to an object with the given row function and returns the results as a
 * list.
 */
package renbetec;

import android.database.Cursor;

import app.functional2.Function1;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class CursorListMapper extends KotlinLambda implements Function1 {

    public final Function1 action;

    public CursorListMapper(Function1 action) {
        super(1);
        this.action = action;
    }

    @Override
    @NotNull
    public Object invoke(@NotNull Object cursor) {
        Cursor cursor2 = (Cursor) cursor;
        ArrayList list = StringHelper.<Object>newEmptyList(cursor2, "cursor");
        // The collector shares this list, so each row it handles is appended here in cursor order.
        CommonExtensionsKt.forEachRow(cursor2, new CursorRowCollector(list, action, cursor2));
        return list;
    }
}
