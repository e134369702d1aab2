/*
 * Tells StationChannelsSync whether a channel row exists for a station id by checking that the
 * first row holds a non-empty STATION_ID_FROM_CHANNEL.
 */
package channel;

import android.database.Cursor;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;

public final class StationIdCursorReader extends KotlinLambda<Boolean> implements Function1<Cursor, Boolean> {

    public final Cursor cursor;

    public StationIdCursorReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }

    @Override
    public Boolean invoke(Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Boolean result = null;
        // The field is repositioned, not the same-named parameter. The result is null when the
        // field's cursor has no rows.
        if (this.cursor.moveToFirst()) {
            String stationIdFromChannel = CommonExtensionsKt.getNullableStringByName(cursor, "STATION_ID_FROM_CHANNEL");
            result = !(stationIdFromChannel == null || stationIdFromChannel.length() == 0);
        }
        return result;
    }
}
