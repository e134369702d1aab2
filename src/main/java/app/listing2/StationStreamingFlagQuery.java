/*
 * Looks up whether a station allows out-of-country 3G streaming by querying the first Channel row
 * whose STATION_ID_FROM_CHANNEL matches stationId. It always answers with a Boolean: a missing
 * cursor, no row or a null column value all give false.
 */
package app.listing2;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.query.Query;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;
import kotlin.io.CloseableKt;

public final class StationStreamingFlagQuery extends ThrowingTask {

    public final String stationId;

    public StationStreamingFlagQuery(String stationId) {
        super();
        this.stationId = stationId;
    }

    @Override
    public Object executeChecked() {
        Query query = CursorUtils.newQuery();
        query.columns = new String[]{"station_outOfCountry3GStreamingEnabled"};
        query.table = Channel.TABLE;
        query.selection = "STATION_ID_FROM_CHANNEL = ?";
        query.selectionArgs(this.stationId);
        CursorWrapper2 cursorWrapper = query.first();

        // query.first() may return null; that case and a cursor without a row both end at the
        // false result below.
        if (cursorWrapper != null) {
            Boolean streamable = null;
            try {
                if (CommonExtensionsKt.moveToFirstRow(cursorWrapper)) {
                    Boolean isStreamable = CommonExtensionsKt.getNullableBooleanByName(cursorWrapper, "station_outOfCountry3GStreamingEnabled");
                    // A stored null is read as false here, so streamable is left null only when
                    // the cursor has no first row.
                    streamable = isStreamable != null ? isStreamable.booleanValue() : false;
                }
            } catch (Throwable e) {
                // close the cursor, keeping the failure as its cause
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(cursorWrapper, e);
                }
            }
            // Closes the cursor on the normal path; the catch block does the closing when the read
            // throws.
            CloseableKt.closeFinally(cursorWrapper, null);
            if (streamable != null) {
                return streamable;
            }
        }

        return Boolean.FALSE;
    }
}
