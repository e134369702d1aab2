/*
 * Fetches the title of the first Channel row whose station_serviceId equals stationId, matching on
 * a different column than StationStreamingFlagQuery. It returns an empty string when no cursor
 * comes back or the title is null, so callers never get null.
 */
package app.listing2;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.query.Query;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;
import kotlin.io.CloseableKt;

public final class StationTitleQuery extends ThrowingTask {
    public final String stationId;

    public StationTitleQuery(String stationId) {
        super();
        this.stationId = stationId;
    }

    @Override
    public Object executeChecked() {
        Query query = CursorUtils.newQuery();
        query.table = Channel.TABLE;
        query.selection = "station_serviceId = ?";
        query.columns = new String[]{"station_title"};
        query.selectionArgs(stationId);
        CursorWrapper2 cursor = query.first();
        String finalTitle = "";
        if (cursor != null) {
            String title;
            try {
                title = CommonExtensionsKt.getNullableStringByName(cursor, "station_title");
            } catch (Throwable e) {
                // close the cursor, keeping the failure as its cause
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(cursor, e);
                }
            }
            // The title is kept before the cursor closes; if the read throws, the method leaves
            // through the catch block after that close.
            if (title != null) {
                finalTitle = title;
            }
            CloseableKt.closeFinally(cursor, null);
        }
        return finalTitle;
    }
}
