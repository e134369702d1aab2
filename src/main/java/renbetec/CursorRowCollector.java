/*
 * Appends one mapped row to a shared list on each invocation, and CursorListMapper runs it for the
 * cursor's rows.
 */
package renbetec;

import android.database.Cursor;

import app.functional2.Function0;
import app.functional2.Function1;
import functional.Unit;
import app.kotlin.internal.KotlinLambda;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class CursorRowCollector extends KotlinLambda implements Function0 {

    public final ArrayList rows;

    public final Function1 rowMapper;

    public final Cursor cursor;

    public CursorRowCollector(ArrayList rows, Function1 rowMapper, Cursor cursor) {
        super(0);
        this.rows = rows;
        this.rowMapper = rowMapper;
        this.cursor = cursor;
    }

    @Override
    @NotNull
    public Object invoke() {
        // The mapper reads whatever row the cursor is on at call time, so the cursor must already
        // be positioned before each call.
        rows.add(rowMapper.invoke(cursor));
        return Unit.INSTANCE;
    }
}
