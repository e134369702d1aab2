/*
 * Per-row callback that appends the current row's entitledContentId column to the shared list,
 * nulls included, without moving the cursor.
 */
package app.entitlements.query;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class EntitledContentIdCollector extends Lambda implements Function0 {
    public final ArrayList rows;
    public final Cursor cursor;

    @Override
    public Object invoke() {
        rows.add(CommonExtensionsKt.getNullableStringByName(cursor, "entitledContentId"));
        return Unit.INSTANCE;
    }

    public EntitledContentIdCollector(ArrayList rows, Cursor cursor) {
        super(0);
        this.rows = rows;
        this.cursor = cursor;
    }
}
