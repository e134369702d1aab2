/*
 * Maps the first row of an opt-in cursor to a RecommendationsOptInParam, or to null when there is
 * no row. The cursor given to the constructor is the one moved to its first row, while the columns
 * are read from the cursor passed to invoke.
 */
package app.recommendations2;

import android.database.Cursor;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.personalization.CustomerOptInsEntity;
import com.ralrevex.orionandroid.xcore.gson.websession.RecommendationsOptInParam;

public final class CustomerOptInCursorReader extends KotlinLambda implements Function1 {

    public final Cursor cursor;

    @Override
    public Object invoke(Object o1) {
        Cursor row = (Cursor) o1;
        Intrinsics.checkNotNullParameter(row, "cursor");
        RecommendationsOptInParam param;
        if (this.cursor.moveToFirst()) {
            Boolean enabled = CommonExtensionsKt.getNullableBooleanByName(row, CustomerOptInsEntity.ENABLED);
            Long lastModified = CommonExtensionsKt.getNullableLongByName(row, CustomerOptInsEntity.LAST_MODIFIED);
            String status;
            // A null ENABLED value gives "noOptInSet", true gives "optedIn" and false gives
            // "optedOut"; for example, false with a null LAST_MODIFIED yields ("optedOut", 0).
            if (enabled == null) {
                status = "noOptInSet";
            } else {
                enabled.booleanValue();
                status = enabled.booleanValue() ? "optedIn" : "optedOut";
            }
            param = new RecommendationsOptInParam(status, lastModified == null ? 0L : lastModified.longValue());
        } else {
            param = null;
        }
        return param;
    }

    public CustomerOptInCursorReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }
}
