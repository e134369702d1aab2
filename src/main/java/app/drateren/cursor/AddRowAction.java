/*
 * Function0 that, each time it runs, maps the captured cursor at its current row through the
 * transform and appends the result to the captured list; CursorListMapper hands it to forEachRow
 * for kind 0.
 */
package app.drateren.cursor;

import android.database.Cursor;

import kotlin.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class AddRowAction extends Lambda implements Function0 {
    public final ArrayList list;
    public final Function1 transform;
    public final Cursor cursor;

    public AddRowAction(ArrayList list, Function1 transform, Cursor cursor) {
        super(0);
        this.list = list;
        this.transform = transform;
        this.cursor = cursor;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        this.list.add(this.transform.invoke(this.cursor));
        return Unit.INSTANCE;
    }
}
