/*
 * Collects mapped cursor rows one at a time: each invoke applies mapper to the shared cursor at
 * its current position and appends the result to rows. The code that calls it must move the cursor
 * before each call.
 */
package app.epg2;

import android.database.Cursor;

import functional.Unit;
import app.functional2.Function0;
import app.functional2.Function1;
import app.kotlin.internal.KotlinLambda;

import java.util.ArrayList;

public final class RowCollector extends KotlinLambda implements Function0 {
    public final ArrayList rows;
    public final Function1 mapper;
    public final Cursor cursor;

    public RowCollector(ArrayList list, Function1 function1, Cursor cursor) {
        super(0);
        this.rows = list;
        this.mapper = function1;
        this.cursor = cursor;
    }

    @Override
    public Object invoke() {
        this.rows.add(this.mapper.invoke(this.cursor));
        return Unit.INSTANCE;
    }
}
