/*
 * Appends an entry for the cursor's current row to the shared list. The entry is a BroadcastSlot
 * keyed by real_id with _id as its value, or null when real_id is null.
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

public final class ReverseIdPairRowAction extends KotlinLambda implements Function0 {
    public final ArrayList idPairs;
    public final Cursor cursor;

    public ReverseIdPairRowAction(ArrayList idPairs, Cursor cursor) {
        super(0);
        this.idPairs = idPairs;
        this.cursor = cursor;
    }

    @Override
    public Object invoke() {
        Collection collection = idPairs;
        Cursor cursor = this.cursor;
        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor, "real_id");
        // The null entry is still appended. ReverseIdMapQuery drops it later, so a row lacking
        // real_id never reaches the map. A null _id is kept as the value.
        BroadcastSlot broadcastSlot = nullableStringByName == null ? null : new BroadcastSlot(nullableStringByName, CommonExtensionsKt.getNullableStringByName(cursor, "_id"));
        collection.add(broadcastSlot);
        return Unit.INSTANCE;
    }
}
