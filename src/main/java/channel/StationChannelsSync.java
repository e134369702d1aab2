/*
 * Makes sure channels exist for a station. If a channel row with this station id exists and one is
 * marked as loaded by station id, it does nothing; otherwise it runs ChannelsByStationIdLoader for
 * the id. Each check is a one-row query returning either a Boolean or a createFailure result. A
 * loader error is captured in a Result and not thrown, so executeChecked returns Unit on loader
 * errors too.
 */
package channel;

import app.channellist.ChannelsByStationIdLoader;
import app.util2.AppUtils;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.kotlin.internal.Intrinsics;
import app.theme2.CursorUtils;
import app.task.ThrowingTask;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.xcore.gson.response.ChannelsResponse;

import app.kotlin.stdlib.Result;
import functional.Unit;

public final class StationChannelsSync extends ThrowingTask {

    public final String stationId;

    public StationChannelsSync(String stationId) {
        super();
        // stationId must be non-null. An empty id passes this check, but executeChecked then does
        // nothing.
        Intrinsics.checkNotNullParameter(stationId, "stationId");
        this.stationId = stationId;
    }

    @Override
    public Object executeChecked() {
        if (stationId.length() > 0) {
            // a failed read counts as false
            Object stationResult = readStationId(stationId);
            // Example: the first check gives true and the second gives false because no row has
            // IS_LOADED_BY_STATION_ID = "1". The early return is skipped and the loader runs.
            if ((Boolean) (stationResult instanceof Result.Failure ? Boolean.FALSE : stationResult)) {
                Object loadedResult = readLoadedStationId(stationId);
                if ((Boolean) (loadedResult instanceof Result.Failure ? Boolean.FALSE : loadedResult)) {
                    return Unit.INSTANCE;
                }
            }
            Object result;
            try {
                // Reached only when either check was false or failed.
                result = (ChannelsResponse) new ChannelsByStationIdLoader(stationId).runIfEnabled();
            } catch (Throwable t) {
                result = AppUtils.createFailure(t);
            }
            // The loader's exception is only inspected here and never leaves this method.
            Throwable exception = Result.exceptionOrNull(result);
            if (exception != null) {
                exception.getMessage();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns true when a row with this STATION_ID_FROM_CHANNEL is found, false when the cursor is
     * null or the reader gives null, and the createFailure result on any throwable.
     */
    private Object readStationId(String stationId) {
        try {
            Query query = CursorUtils.newQuery();
            query.table = Channel.TABLE;
            query.columns = new String[] {"STATION_ID_FROM_CHANNEL"};
            query.selection = "STATION_ID_FROM_CHANNEL = ?";
            query.selectionArgs(stationId);
            query.limit(1);
            CursorWrapper2 cursor = query.first();
            if (cursor == null) {
                return false;
            }
            StationIdCursorReader reader = new StationIdCursorReader(cursor);
            Boolean value;
            try {
                value = reader.invoke(cursor);
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    AppUtils.closeWithSuppressed(cursor, t);
                }
            }
            AppUtils.closeWithSuppressed(cursor, null);
            return value != null ? value : false;
        } catch (Throwable t) {
            return AppUtils.createFailure(t);
        }
    }

    /**
     * Same shape as readStationId, but the selection also requires IS_LOADED_BY_STATION_ID = "1".
     * It is therefore true only for channels already loaded by station id.
     */
    private Object readLoadedStationId(String stationId) {
        try {
            Query query = CursorUtils.newQuery();
            query.table = Channel.TABLE;
            query.columns = new String[] {"STATION_ID_FROM_CHANNEL"};
            query.selection = "STATION_ID_FROM_CHANNEL = ? AND IS_LOADED_BY_STATION_ID = ?";
            query.selectionArgs(stationId, "1");
            query.limit(1);
            CursorWrapper2 cursor = query.first();
            if (cursor == null) {
                return false;
            }
            LoadedStationIdCursorReader reader = new LoadedStationIdCursorReader(cursor);
            Boolean value;
            try {
                value = reader.invoke(cursor);
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    AppUtils.closeWithSuppressed(cursor, t);
                }
            }
            AppUtils.closeWithSuppressed(cursor, null);
            return value != null ? value : false;
        } catch (Throwable t) {
            return AppUtils.createFailure(t);
        }
    }
}
