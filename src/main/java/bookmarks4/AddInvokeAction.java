/*
 * Holds a list, a row mapper and a cursor so each invoke maps one cursor row and appends the
 * result to the list. CursorMapToList hands one to forEachRow.
 */
package bookmarks4;

import android.database.Cursor;

import app.functional2.Function0;
import app.functional2.Function1;
import app.kotlin.internal.KotlinLambda;

import kotlin.Unit;

import java.util.ArrayList;

public final class AddInvokeAction extends KotlinLambda<Unit> implements Function0<Unit>  {
    public final ArrayList list;
    public final Function1 rowMapper;
    public final Cursor cursor;

    public AddInvokeAction(ArrayList list, Function1 rowMapper, Cursor cursor) {
        super(0);
        this.list = list;
        this.rowMapper = rowMapper;
        this.cursor = cursor;
    }

    @Override
    public Unit invoke() {
        // The mapper gets the cursor itself, so it reads whatever row the cursor is on when this
        // runs.
        list.add(rowMapper.invoke(cursor));
        return Unit.INSTANCE;
    }
}
