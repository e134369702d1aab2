/*
 * Returns the TITLE_ID string from the cursor passed to invoke, or null when the constructor's
 * cursor cannot move to its first row. Unlike the other mappers, a null column stays null instead
 * of becoming an empty string.
 */
package app.quamerio;

import android.database.Cursor;

import app.functional2.UnaryFunction;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.RuntimeChecks;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.goScreenService.TitlePreferredInstance;

public final class TitleIdMapper extends KotlinLambda implements UnaryFunction {
    public final Cursor cursor;

    public TitleIdMapper(Cursor cursor) {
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
        return CommonExtensionsKt.getNullableStringByName(cursor, TitlePreferredInstance.TITLE_ID);
    }
}
