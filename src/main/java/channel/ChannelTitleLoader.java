/*
 * Fetches the title of the first channel whose station_serviceId matches the station id, limiting
 * the query to one row. Null or empty ids, a null cursor and a null title all give "". Unlike the
 * image loaders, it catches read errors inside executeChecked instead of passing them to the
 * caller.
 */
package channel;

import app.util2.AppUtils;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.theme2.CursorUtils;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.channel.Channel;

public final class ChannelTitleLoader extends ThrowingTask {

    public final String stationId;

    public ChannelTitleLoader(String stationId) {
        this.stationId = stationId;
    }

    @Override
    public Object executeChecked() {
        String result = "";
        if (!(stationId == null || stationId.length() == 0)) {
            // any failure while reading falls back to an empty title
            try {
                Query query = CursorUtils.newQuery();
                query.table = Channel.TABLE;
                query.columns = new String[] {"title"};
                query.selection = "station_serviceId = ?";
                query.selectionArgs(stationId);
                query.limit(1);
                CursorWrapper2 cursor = query.first();
                if (cursor == null) {
                    return result;
                }
                String title;
                try {
                    String value = CommonExtensionsKt.getNullableStringByName(cursor, "title");
                    // A null column value maps to "", so this path never returns a null title.
                    title = value != null ? value : "";
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        AppUtils.closeWithSuppressed(cursor, t);
                    }
                }
                AppUtils.closeWithSuppressed(cursor, null);
                return title;
            } catch (Throwable t) {
                // Also catches the throwable rethrown after the inner close of the cursor.
                AppUtils.createFailure(t);
            }
        }
        return result;
    }
}
