/*
 * Same row-collecting step as AddRowAction, used by CursorListMapper for kind 1: each invoke
 * applies the transform to the cursor's current row and appends one result to the captured list.
 */
package app.drateren.cursor;

import android.database.Cursor;

import kotlin.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class AddRowToListAction extends Lambda implements Function0 {
    public final ArrayList list;
    public final Function1 transform;
    public final Cursor cursor;

    public AddRowToListAction(ArrayList list, Function1 transform, Cursor cursor) {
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
