/*
 * Adds the mediaGroupId of the cursor's current row to a caller-owned list, as one forEachRow step
 * per call.
 */
package adultcontent;

import android.database.Cursor;

import app.functional2.Function0;
import functional.Unit;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.Collection;

public final class MediaGroupIdCollector extends KotlinLambda implements Function0 {
    public final ArrayList mediaGroupIds;

    public final Cursor cursor;

    @Override
    public final Object invoke() {
        Collection collection = this.mediaGroupIds;
        String mediaGroupId = CommonExtensionsKt.getNullableStringByName(this.cursor, "mediaGroupId");
        // A null id is stored as the empty string, so the list gets exactly one entry per row
        // visited.
        collection.add(mediaGroupId == null ? "" : mediaGroupId);
        return Unit.INSTANCE;
    }

    public MediaGroupIdCollector(ArrayList arrayList, Cursor cursor) {
        super(0);
        this.mediaGroupIds = arrayList;
        this.cursor = cursor;
    }
}
