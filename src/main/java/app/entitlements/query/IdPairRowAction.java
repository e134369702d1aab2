/*
 * Appends one entry for the cursor's current row to the shared list. The entry is a BroadcastSlot
 * of (_id, real_id), or null when _id is null.
 */
package app.entitlements.query;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.Collection;

import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import functional.BroadcastSlot;
import functional.Unit;

public final class IdPairRowAction extends KotlinLambda implements Function0 {
    public final ArrayList idPairs;
    public final Cursor cursor;

    public IdPairRowAction(ArrayList idPairs, Cursor cursor) {
        super(0);
        this.idPairs = idPairs;
        this.cursor = cursor;
    }

    @Override
    public Object invoke() {
        Collection arrayList = idPairs;
        Cursor cursor = this.cursor;
        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor, "_id");
        // A null entry is still added, not skipped, and MediaItemIdMapQuery filters nulls out
        // before building its map. A null real_id is kept as the slot's second value.
        arrayList.add(nullableStringByName == null ? null : new BroadcastSlot(nullableStringByName, CommonExtensionsKt.getNullableStringByName(cursor, "real_id")));
        return Unit.INSTANCE;
    }
}
