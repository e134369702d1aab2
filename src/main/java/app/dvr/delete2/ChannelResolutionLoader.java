/*
 * Looks up a channel's recording resolution in the channel table for a given station, or returns
 * null when the station is null or no cursor comes back. It picks one key in priority order:
 * station id, then station service id, then channel id, and throws IllegalStateException when all
 * three are empty. Each branch selects only the resolution column, runs the query with the chosen
 * id as its single argument, parses the value with RecordingResolution, and closes the cursor.
 * RecordingResolutionLoader runs this as its last fallback.
 */
package app.dvr.delete2;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import app.task.ThrowingTask;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;

public final class ChannelResolutionLoader extends ThrowingTask<RecordingResolution> {
    /**
     * May be null, in which case executeChecked skips every query and returns null.
     */
    public final StationDescription station;

    public ChannelResolutionLoader(StationDescription station) {
        this.station = station;
    }

    @Override
    public RecordingResolution executeChecked() {
        // Stays null when the station is null or the query yields no cursor wrapper.
        RecordingResolution resolution = null;
        if (station != null) {
            // A non-empty station id wins, and the other ids are ignored even if they are set.
            if (station.getStationId().length() > 0) {
                Query forQuery = CursorUtils.query();
                forQuery.table = Channel.TABLE;
                forQuery.columns = new String[]{"RESOLUTION_FROM_CHANNEL"};
                forQuery.selection = "STATION_ID_FROM_CHANNEL = ?";
                CursorWrapper2 with = StringHelper.buildWithArgs(forQuery, new Object[]{station.getStationId()}, 1);
                // A null wrapper means there is nothing to read, so the result stays null and
                // nothing needs closing.
                if (with != null) {
                    try {
                        String stringByName = CursorUtils.getStringByName("RESOLUTION_FROM_CHANNEL", with.cursor);
                        resolution = RecordingResolution.Companion.parseString(stringByName);
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            AppUtils.closeWithSuppressed(with, throwable);
                        }
                    }
                    // Normal path: close the wrapper with no pending failure.
                    AppUtils.closeWithSuppressed(with, null);
                }
            } else if (station.getStationServiceId().length() > 0) {
                Query forQuery = CursorUtils.query();
                forQuery.table = Channel.TABLE;
                forQuery.columns = new String[]{"RESOLUTION_FROM_CHANNEL"};
                forQuery.selection = "station_serviceId = ?";
                CursorWrapper2 with = StringHelper.buildWithArgs(forQuery, new Object[]{station.getStationServiceId()}, 1);
                if (with != null) {
                    try {
                        String stringByName = CursorUtils.getStringByName("RESOLUTION_FROM_CHANNEL", with.cursor);
                        resolution = RecordingResolution.Companion.parseString(stringByName);
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            AppUtils.closeWithSuppressed(with, throwable);
                        }
                    }
                    AppUtils.closeWithSuppressed(with, null);
                }
            } else {
                // Last resort: the channel id. If it is also empty, no id is left to query by, so
                // the description is rejected.
                if (station.getChannelId().length() == 0) {
                    throw new IllegalStateException("StationDescription must have at least one id not empty".toString());
                }
                Query forQuery = CursorUtils.query();
                forQuery.table = Channel.TABLE;
                forQuery.columns = new String[]{"RESOLUTION_FROM_CHANNEL"};
                forQuery.selection = "channel_id = ?";
                CursorWrapper2 with = StringHelper.buildWithArgs(forQuery, new Object[]{station.getChannelId()}, 1);
                if (with != null) {
                    try {
                        String stringByName = CursorUtils.getStringByName("RESOLUTION_FROM_CHANNEL", with.cursor);
                        resolution = RecordingResolution.Companion.parseString(stringByName);
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            AppUtils.closeWithSuppressed(with, throwable);
                        }
                    }
                    AppUtils.closeWithSuppressed(with, null);
                }
            }
        }
        // Null unless a cursor was found and parsed.
        return resolution;
    }
}
