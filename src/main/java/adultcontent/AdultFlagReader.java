/*
 * Reads a nullable adult flag as a one-argument cursor function. It gives true or false when a row
 * exists and null otherwise.
 */
package adultcontent;

import android.database.Cursor;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;

public final class AdultFlagReader extends KotlinLambda implements Function1 {

    public final Cursor cursor;

    @Override
    public Object invoke(Object obj) {
        Cursor cursor2 = (Cursor) obj;
        Boolean isAdult;
        Intrinsics.checkNotNullParameter(cursor2, "cursor");
        // The row test uses the cursor given at construction, while the flag is read from the
        // cursor passed in. A null isAdult value counts as false.
        if (this.cursor.moveToFirst()) {
            isAdult = CommonExtensionsKt.getNullableBooleanByName(cursor2, "isAdult");
            if (isAdult == null) {
                isAdult = false;
            }
        } else {
            isAdult = null;
        }
        return isAdult;
    }

    public AdultFlagReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }
}
