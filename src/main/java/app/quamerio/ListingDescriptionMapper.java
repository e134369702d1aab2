/*
 * Maps a cursor to a ListingDescription built from its "i" column, or returns null when the
 * constructor's cursor cannot move to its first row. The value is read from the cursor passed to
 * invoke, and a null column value becomes an empty string before construction.
 */
package app.quamerio;

import android.database.Cursor;

import app.functional2.UnaryFunction;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.RuntimeChecks;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.base.ListingDescription;

public final class ListingDescriptionMapper extends KotlinLambda implements UnaryFunction {
    public final Cursor cursor;

    public ListingDescriptionMapper(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }

    @Override // app.functional2.UnaryFunction
    public final Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        RuntimeChecks.checkParameter(cursor, "cursor");
        if (!this.cursor.moveToFirst()) {
            return null;
        }
        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor, "i");
        if (nullableStringByName == null) {
            nullableStringByName = "";
        }
        return new ListingDescription(nullableStringByName);
    }
}
