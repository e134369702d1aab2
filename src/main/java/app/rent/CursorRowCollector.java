/*
 * Per-row step of CursorListReader: each invoke maps the cursor at its current position and
 * appends the result to the list it shares with the reader. It never moves the cursor, so the
 * caller must advance it between calls.
 */
package app.rent;

import android.database.Cursor;


import app.functional2.Function0;
import app.functional2.Mapper;
import app.kotlin.internal.KotlinLambda;

import java.util.ArrayList;

public final class CursorRowCollector extends KotlinLambda implements Function0 {
    public final Mapper mapper;
    public final Cursor cursor;
    public final ArrayList rows;

    public CursorRowCollector(ArrayList rows, Mapper mapper, Cursor cursor) {
        super(0);
        this.rows = rows;
        this.mapper = mapper;
        this.cursor = cursor;
    }

    @Override
    public final Object invoke() {
        this.rows.add(this.mapper.invoke(this.cursor));
        return kotlin.Unit.INSTANCE;
    }
}
