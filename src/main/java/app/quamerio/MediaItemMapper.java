/*
 * Maps a cursor to a MediaItemDescription built from its real_id column, after moving the passed
 * cursor to its first row. A null real_id becomes an empty string, so any cursor with at least one
 * row yields a non-null description.
 */
package app.quamerio;

import android.database.Cursor;

import app.functional2.UnaryFunction;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.RuntimeChecks;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.base.MediaItemDescription;

public final class MediaItemMapper extends KotlinLambda implements UnaryFunction {
    public final Cursor cursor;

    public MediaItemMapper(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }

    @Override // app.functional2.UnaryFunction
    public final Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        RuntimeChecks.checkParameter(cursor, "cursor");
        // Returns null when the given cursor has no rows.
        if (!cursor.moveToFirst()) {
            return null;
        }
        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor, "real_id");
        if (nullableStringByName == null) {
            nullableStringByName = "";
        }
        return new MediaItemDescription(nullableStringByName);
    }
}
