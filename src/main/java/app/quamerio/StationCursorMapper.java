/*
 * Maps one channel-table row to a StationDescription built from its station id, station service id
 * and channel id columns. A single shared INSTANCE is what StationLoadTask passes to its row
 * readers.
 */
package app.quamerio;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.base.StationDescription;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StationCursorMapper extends Lambda implements Function1 {
    /**
     * The mapper keeps no state, so one instance is reused for every query.
     */
    public static final StationCursorMapper INSTANCE = new StationCursorMapper();

    public StationCursorMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "it");
        String stationId = CommonExtensionsKt.getNullableStringByName(cursor, "STATION_ID_FROM_CHANNEL");
        // A null in any of the three columns becomes an empty string, so the returned description
        // never holds a null id.
        String str = "";
        if (stationId == null) {
            stationId = "";
        }
        String stationServiceId = CommonExtensionsKt.getNullableStringByName(cursor, "station_serviceId");
        if (stationServiceId == null) {
            stationServiceId = "";
        }
        String channelId = CommonExtensionsKt.getNullableStringByName(cursor, "channel_id");
        if (channelId != null) {
            str = channelId;
        }
        return new StationDescription(stationId, stationServiceId, str);
    }
}
