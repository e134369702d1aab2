/*
 * Turns the first row of an opt-in recommendations cursor into a RecommendationsOptInParam holding
 * its status and last-updated time. It returns null when the stored cursor has no first row or
 * when the STATUS column is null.
 */
package app.recommendations2;

import android.database.Cursor;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.recommendations.OptInRecommendations;
import com.ralrevex.orionandroid.xcore.gson.websession.RecommendationsOptInParam;

public final class OptInCursorReader extends KotlinLambda implements Function1 {

    public final Cursor sourceCursor;

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        boolean moveToFirst = sourceCursor.moveToFirst();
        RecommendationsOptInParam param = null;
        if (moveToFirst) {
            String status = CommonExtensionsKt.getNullableStringByName(cursor, OptInRecommendations.STATUS);
            if (status != null) {
                Long lastUpdated;
                // A null LAST_UPDATED becomes 0, so a row with status "optedOut" and no time
                // yields ("optedOut", 0); OptInSyncTask passes the same cursor to both the
                // constructor and invoke.
                param = new RecommendationsOptInParam(status, (lastUpdated = CommonExtensionsKt.getNullableLongByName(cursor, OptInRecommendations.LAST_UPDATED)) == null ? 0L : lastUpdated.longValue());
            }
        }
        return param;
    }

    public OptInCursorReader(Cursor cursor) {
        super(1);
        this.sourceCursor = cursor;
    }
}
