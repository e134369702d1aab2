/*
 * Looks up the CHANNEL_IMAGE value of the channel whose station_serviceId equals the given station
 * id and returns it as a string. A null or empty id, a null cursor or a null column value each
 * give "".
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

public final class ChannelImageLoader extends ThrowingTask {

    public final String stationId;

    public ChannelImageLoader(String stationId) {
        this.stationId = stationId;
    }

    @Override
    public Object executeChecked() {
        String result = "";
        if (!(stationId == null || stationId.length() == 0)) {
            Query query = CursorUtils.newQuery();
            query.table = Channel.TABLE;
            query.columns = new String[] {"CHANNEL_IMAGE"};
            query.selection = "station_serviceId = ?";
            // stationId is passed as the single argument for the ? in the selection.
            CursorWrapper2 cursor = StringHelper.buildWithArgs(query, new Object[] {stationId}, 1);
            if (cursor != null) {
                String imageUrl;
                try {
                    imageUrl = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_IMAGE");
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        AppUtils.closeWithSuppressed(cursor, t);
                    }
                }
                if (imageUrl != null) {
                    result = imageUrl;
                }
                AppUtils.closeWithSuppressed(cursor, null);
            }
        }
        return result;
    }
}
