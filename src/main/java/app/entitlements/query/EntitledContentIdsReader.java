/*
 * Turns a cursor of entitlement rows into a new list of entitledContentId strings.
 */
package app.entitlements.query;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class EntitledContentIdsReader extends Lambda implements Function1 {
    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        ArrayList rows = new ArrayList();
        // forEachRow invokes the collector, which appends each value into rows; the list is
        // returned even if nothing was added.
        CommonExtensionsKt.forEachRow(cursor, new EntitledContentIdCollector(rows, cursor));
        return rows;
    }

    public EntitledContentIdsReader() {
        super(1);
    }
}
