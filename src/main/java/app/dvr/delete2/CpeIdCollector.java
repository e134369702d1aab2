/*
 * Row callback that DvrRecordingDeleter.findCpeIds passes to forEachRow. Each invoke reads the
 * "cpeId" column of the cursor's current row and appends it to the list given at construction.
 * Null values are skipped.
 */
package app.dvr.delete2;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import functional.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CpeIdCollector extends Lambda implements Function0 {
    public final Cursor cursor;
    public final ArrayList cpeIds;

    public CpeIdCollector(Cursor cursor, ArrayList arrayList) {
        super(0);
        this.cursor = cursor;
        this.cpeIds = arrayList;
    }

    @Override
    public Object invoke() {
        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(this.cursor, "cpeId");
        if (nullableStringByName != null) {
            this.cpeIds.add(nullableStringByName);
        }
        // The list is the only output, so the Unit result carries nothing.
        return Unit.INSTANCE;
    }
}
