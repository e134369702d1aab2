/*
 * Wraps a row mapper so that it runs only when the cursor has at least one row. It maps that first
 * row and returns null for an empty cursor.
 */
package app.dvr;

import android.database.Cursor;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;

public final class FirstRowMapper extends KotlinLambda implements Function1 {
    public final Cursor cursor;
    public final Function1 mapper;

    @Override
    public Object invoke(Object p1) {
        Cursor p1$ = (Cursor) p1;
        Intrinsics.checkNotNullParameter(p1$, "cursor");
        // This moves the cursor stored at construction but maps the argument cursor. Callers here
        // pass the same cursor for both.
        if (cursor.moveToFirst()) {
            return mapper.invoke(p1$);
        }
        return null;
    }

    public FirstRowMapper(Cursor cursor, Function1 mapper) {
        super(1);
        this.cursor = cursor;
        this.mapper = mapper;
    }
}
