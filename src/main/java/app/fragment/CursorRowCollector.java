/*
 * Each call maps the stored cursor at its current position and appends the result to the shared
 * list. The caller must move the cursor to the next row between calls, or the same row is added
 * again.
 */
package app.fragment;

import android.database.Cursor;

import java.util.ArrayList;

import app.functional2.l;

import app.kotlin.internal.k;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CursorRowCollector extends k implements Function0 {
    public final ArrayList list;
    public final l mapper;
    public final Cursor cursor;

    public CursorRowCollector(ArrayList list, l mapper, Cursor cursor) {
        super(0);
        this.list = list;
        this.mapper = mapper;
        this.cursor = cursor;
    }

    @Override
    public Object invoke() {
        this.list.add(this.mapper.invoke(this.cursor));
        return Unit.INSTANCE;
    }
}
