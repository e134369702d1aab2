/*
 * Returns the CHANNEL_IMAGE_STREAM value stored for the channel row whose station_serviceId
 * matches the station id, using the same query pattern as ChannelImageLoader. An empty string
 * comes back when the id is null or empty, no cursor is produced, or the column holds null.
 */
package channel;

import app.util2.AppUtils;
import app.cursor2.CursorWrapper2;
import app.util.text.StringHelper;
import app.query.Query;
import app.theme2.CursorUtils;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.channel.Channel;

public final class ChannelImageStreamLoader extends ThrowingTask {

    public final String stationId;

    public ChannelImageStreamLoader(String stationId) {
        this.stationId = stationId;
    }

    @Override
    public Object executeChecked() {
        String result = "";
        if (!(stationId == null || stationId.length() == 0)) {
            Query query = CursorUtils.newQuery();
            query.table = Channel.TABLE;
            query.columns = new String[] {"CHANNEL_IMAGE_STREAM"};
            query.selection = "station_serviceId = ?";
            CursorWrapper2 cursor = StringHelper.buildWithArgs(query, new Object[] {stationId}, 1);
            if (cursor != null) {
                String imageStreamUrl;
                try {
                    imageStreamUrl = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_IMAGE_STREAM");
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        AppUtils.closeWithSuppressed(cursor, t);
                    }
                }
                if (imageStreamUrl != null) {
                    result = imageStreamUrl;
                }
                // Reached only on the success path, after any non-null value has been put into
                // result.
                AppUtils.closeWithSuppressed(cursor, null);
            }
        }
        return result;
    }
}
