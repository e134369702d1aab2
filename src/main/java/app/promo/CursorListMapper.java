/*
 * Turns a whole cursor into a new ArrayList by walking it with forEachRow and a CursorCollector
 * that applies the row mapper; the list is returned even when no row was added, so the result is
 * never null.
 */
package app.promo;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CursorListMapper extends Lambda implements Function1 {
    public final Function1 mapper;

    public CursorListMapper(Function1 function1) {
        super(1);
        this.mapper = function1;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = new ArrayList();
        CommonExtensionsKt.forEachRow(cursor, new CursorCollector(arrayList, this.mapper, cursor));
        return arrayList;
    }
}
