/*
 * Reports whether the first row of a cursor holds a non-empty STATION_ID_FROM_CHANNEL, for the
 * loaded-by-station-id check in StationChannelsSync.
 */
package channel;

import android.database.Cursor;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;

public final class LoadedStationIdCursorReader extends KotlinLambda<Boolean> implements Function1<Cursor, Boolean> {

    public final Cursor cursor;

    public LoadedStationIdCursorReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }

    @Override
    public Boolean invoke(Cursor cur) {
        Intrinsics.checkNotNullParameter(cur, "cursor");
        Boolean result = null;
        // moveToFirst runs on the stored cursor while the column is read from the argument.
        // StationChannelsSync passes the same cursor to both. An empty cursor gives null.
        if (cursor.moveToFirst()) {
            String stationIdFromChannel = CommonExtensionsKt.getNullableStringByName(cur, "STATION_ID_FROM_CHANNEL");
            result = !(stationIdFromChannel == null || stationIdFromChannel.length() == 0);
        }
        return result;
    }
}
