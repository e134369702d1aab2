/*
 * Zero-argument callback that maps the cursor's current row with the held mapper and appends the
 * result to the held list.
 */
package app.cursor3;

import android.database.Cursor;

import app.functional2.Function0;
import app.functional2.Function1;
import app.kotlin.internal.KotlinLambda;

import functional.Unit;

import java.util.ArrayList;

public final class AddRowAction extends KotlinLambda implements Function0 {
    public final ArrayList rows;

    public final Function1 mapper;

    public final Cursor cursor;

    public AddRowAction(ArrayList list, Function1 function1, Cursor cursor) {
        super(0);
        rows = list;
        mapper = function1;
        this.cursor = cursor;
    }

    @Override
    public Object invoke() {
        // The cursor is not moved here, so each call reads whichever row the caller has positioned
        // it on.
        rows.add(mapper.invoke(cursor));
        return Unit.INSTANCE;
    }
}
