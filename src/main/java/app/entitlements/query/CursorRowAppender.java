/*
 * On each invoke, passes the cursor to the mapper and appends the mapper's result to the shared
 * rows list, then returns Unit. The cursor is never moved here, so the row mapped is whatever row
 * the caller has positioned.
 */
package app.entitlements.query;

import android.database.Cursor;

import java.util.ArrayList;

import app.functional2.Function0;
import app.functional2.Function1;
import app.kotlin.internal.KotlinLambda;
import functional.Unit;

public final class CursorRowAppender extends KotlinLambda implements Function0 {
    public final ArrayList rows;
    public final Function1 mapper;
    public final Cursor cursor;


    @Override
    public Object invoke() {
        // The mapper sees the same Cursor object on every call, so the list grows by one per
        // invoke.
        Object a = mapper.invoke(cursor);
        rows.add(a);
        return Unit.INSTANCE;
    }

    public CursorRowAppender(ArrayList rows, Function1 mapper, Cursor cursor) {
        super(0);
        this.rows = rows;
        this.mapper = mapper;
        this.cursor = cursor;
    }
}
