/*
 * A no-argument callback that turns the cursor's current sqlite_master row into a ((name, sql),
 * type) pair and appends it to the shared tables list. It reads the name, type and sql columns as
 * nullable strings. A row adds nothing when any of them is null or empty, or when the name is
 * android_metadata.
 */
package app.database;

import android.database.Cursor;

import functional.BroadcastSlot;
import functional.Unit;

import app.functional2.Function0;

import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;

import java.util.ArrayList;

import app.util.CommonExtensionsKt;

public final class MasterRowCollector extends KotlinLambda implements Function0 {
    public final Cursor cursor;
    public final ArrayList tables;
    public final SchemaReader owner;

    @Override // app.functional2.Function0
    public Object invoke() {
        String name = CommonExtensionsKt.getNullableStringByName(this.cursor, "name");
        String type = CommonExtensionsKt.getNullableStringByName(this.cursor, "type");
        String sql = CommonExtensionsKt.getNullableStringByName(this.cursor, "sql");
        SchemaReader schemaReader = this.owner;
        BroadcastSlot broadcastSlot = null;
        if ((name != null && name.length() > 0) && (type != null && type.length() > 0) && !Intrinsics.areEqual("android_metadata", name) && sql != null && sql.length() > 0) {
            // A null owner also adds nothing, even for a row that passed every check.
            if (schemaReader != null) {
                Intrinsics.checkNotNull(name);
                Intrinsics.checkNotNull(sql);
                BroadcastSlot broadcastSlot2 = new BroadcastSlot(name, sql);
                Intrinsics.checkNotNull(type);
                broadcastSlot = new BroadcastSlot(broadcastSlot2, type);
            }
        }
        BroadcastSlot broadcastSlot3 = broadcastSlot;
        if (broadcastSlot3 != null) {
            this.tables.add(broadcastSlot3);
        }
        return Unit.INSTANCE;
    }

    public MasterRowCollector(Cursor cursor, ArrayList arrayList, SchemaReader schemaReader) {
        super(0);
        this.cursor = cursor;
        this.tables = arrayList;
        this.owner = schemaReader;
    }
}
