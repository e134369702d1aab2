/*
 * Gives the station_title of the cursor passed to invoke: null when the constructor's cursor
 * cannot move to a first row, an empty string when the column holds null, and the stored title
 * otherwise.
 */
package app.listing2;

import android.database.Cursor;
import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

public final class StationTitleReader extends rf0.Lambda implements Function1 {
    public final Cursor cursor;

    @Override
    public Object invoke(Object o) {
        String stationTitle;
        Cursor rowCursor = (Cursor) o;
        if (cursor.moveToFirst()) {
            stationTitle = CommonExtensionsKt.getNullableStringByName(rowCursor, "station_title");
            if (stationTitle == null) {
                stationTitle = "";
            }
        } else {
            stationTitle = null;
        }
        return stationTitle;
    }

    public StationTitleReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }
}
