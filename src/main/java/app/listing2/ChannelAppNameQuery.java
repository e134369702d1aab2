/*
 * Looks up the external app name stored on the channel row whose station_serviceId matches the
 * given station id. It reads only that one column of the first matching row. It returns an empty
 * string when no row matches or when the column holds null.
 */
package app.listing2;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.dbentities.channel.Channel;

public final class ChannelAppNameQuery extends ThrowingTask {
    /**
     * Bound as the only selection argument, so it is compared against station_serviceId and not
     * against any other channel id column.
     */
    public final String stationId;

    @Override
    public Object executeChecked() {
        Query query = CursorUtils.newQuery();
        query.table = Channel.TABLE;
        query.selection = "station_serviceId = ?";
        query.columns = new String[]{"CHANNEL_EXTERNAL_APP_NAME"};
        query.selectionArgs(this.stationId);
        // first() can yield null when no row matches; the read is then skipped and the method
        // returns the empty string set just below.
        CursorWrapper2 cursor = query.first();
        String externalApp = "";
        if (cursor != null) {
            String appName;
            try {
                appName = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_EXTERNAL_APP_NAME");
            } catch (Throwable th) {
                // If reading the column throws, the cursor is passed to closeFinally together with
                // the error before the error is rethrown, so the cursor is handed off on the
                // failure path as well as on success.
                AppUtils.closeFinally(cursor, th);
                throw th;
            }
            if (appName != null) {
                externalApp = appName;
            }
            AppUtils.closeFinally(cursor, null);
        }
        return externalApp;
    }

    public ChannelAppNameQuery(String stationId) {
        super();
        this.stationId = stationId;
    }
}
