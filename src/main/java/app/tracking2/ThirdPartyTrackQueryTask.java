/*
 * Builds a raw SQL query over the channel, listing and media group tables and maps the first row
 * into a ThirdPartyTrackModel. The input is a service id, a station id and an optional program id.
 * executeChecked picks one of three query shapes depending on which ids are non-empty. It runs the
 * query on the readable database and closes the cursor afterward. It returns null when both the
 * service id and the station id are empty, or when the query yields no row.
 */
package app.tracking2;

import android.database.Cursor;

import app.database.core.EntityOperations;
import app.query.util.StringUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.model.tracking.ThirdPartyTrackModel;

public class ThirdPartyTrackQueryTask extends ThrowingTask {
    public final String serviceId;
    public final String stationId;
    /**
     * Optional. It adds a third filter only in the query shape used when both the service id and
     * the station id are set.
     */
    public final String programId;

    public ThirdPartyTrackQueryTask(final String serviceId, final String stationId, final String programId) {
        super();
        this.serviceId = serviceId;
        this.stationId = stationId;
        this.programId = programId;
    }

    @Override
    public Object executeChecked() throws Exception {
        final String sql;
        String[] selectionArgs;
        // Both ids present: channels are left-joined to listings on station id, and listings to
        // media groups on program root id. Rows are filtered by service and station, so channel
        // columns come back even when no listing matches.
        if (!StringUtils.isEmptyValue(this.serviceId) && !StringUtils.isEmptyValue(this.stationId)) {
            final StringBuilder sb = StringHelper.newBuilder("SELECT c.");
            sb.append("STATION_ID_FROM_CHANNEL");
            sb.append(", c.station_title, c.station_serviceId, c.");
            sb.append("CHANNEL_EXTERNAL_APP_NAME");
            sb.append(" AS ");
            sb.append("CHANNEL_EXTERNAL_APP_NAME");
            StringHelper.appendFour(sb, ", l.", "program_title", " AS ", "program_title");
            StringHelper.appendFour(sb, ", l.", "program_id_as_string", " AS ", "program_id_as_string");
            StringHelper.appendFour(sb, ", l.", "program_seriesEpisodeNumber", " AS ", "program_seriesEpisodeNumber");
            StringHelper.appendFour(sb, ", l.", "program_seriesNumber", " AS ", "program_seriesNumber");
            StringHelper.appendFour(sb, ", m.", "title", " AS ", "title");
            sb.append(" FROM ");
            sb.append(Channel.TABLE);
            sb.append(" AS c");
            sb.append(" LEFT OUTER JOIN ");
            sb.append(EntityOperations.tableName(Listing.class));
            sb.append(" AS l ON c.");
            sb.append("STATION_ID_FROM_CHANNEL");
            sb.append(" = l.");
            sb.append("stationId");
            sb.append(" LEFT OUTER JOIN ");
            sb.append(EntityOperations.tableName(MediaGroup.class));
            sb.append(" AS m ON l.");
            sb.append("program_rootId");
            sb.append(" = m.");
            sb.append("real_id");
            sb.append(" WHERE ");
            sb.append("station_serviceId");
            sb.append(" = ? AND ");
            sb.append("STATION_ID_FROM_CHANNEL");
            sb.append(" = ?");
            // The number of ? placeholders must match the selectionArgs chosen below: two values
            // without a program id, three with one, in the order service, station, program.
            if (StringUtils.hasLength(this.programId)) {
                sb.append(" AND program_id_as_string = ?");
            }
            sql = sb.toString();
            if (StringUtils.isEmptyValue(this.programId)) {
                selectionArgs = new String[] { this.serviceId, this.stationId };
            }
            else {
                selectionArgs = new String[] { this.serviceId, this.stationId, this.programId };
            }
        }
        else if (!StringUtils.isEmptyValue(this.serviceId)) {
            final StringBuilder sb2 = StringHelper.newBuilder("SELECT c.");
            sb2.append("STATION_ID_FROM_CHANNEL");
            sb2.append(", c.station_title, c.station_serviceId, c.");
            sb2.append("CHANNEL_EXTERNAL_APP_NAME");
            sb2.append(" AS ");
            sb2.append("CHANNEL_EXTERNAL_APP_NAME");
            sb2.append(" FROM ");
            // Completes the statement with the channel table and a single service id placeholder.
            sql = StringHelper.appendFourAndBuild(sb2, Channel.TABLE, " AS c WHERE ", "station_serviceId", " = ?");
            selectionArgs = new String[] { this.serviceId };
        }
        else if (!StringUtils.isEmptyValue(this.stationId)) {
            final StringBuilder sb3 = StringHelper.newBuilder("SELECT c.");
            sb3.append("STATION_ID_FROM_CHANNEL");
            sb3.append(", c.station_title, c.");
            sb3.append("CHANNEL_EXTERNAL_APP_NAME");
            sb3.append(" AS ");
            sb3.append("CHANNEL_EXTERNAL_APP_NAME");
            StringHelper.appendFour(sb3, ", l.", "program_title", " AS ", "program_title");
            StringHelper.appendFour(sb3, ", l.", "program_id_as_string", " AS ", "program_id_as_string");
            StringHelper.appendFour(sb3, ", l.", "program_seriesEpisodeNumber", " AS ", "program_seriesEpisodeNumber");
            StringHelper.appendFour(sb3, ", l.", "program_seriesNumber", " AS ", "program_seriesNumber");
            StringHelper.appendFour(sb3, ", m.", "title", " AS ", "title");
            sb3.append(" FROM ");
            sb3.append(EntityOperations.tableName(Listing.class));
            sb3.append(" AS l");
            sb3.append(" LEFT OUTER JOIN ");
            sb3.append(" ");
            sb3.append(Channel.TABLE);
            sb3.append(" AS c");
            sb3.append(" ON c.");
            sb3.append("STATION_ID_FROM_CHANNEL");
            sb3.append(" = l.");
            sb3.append("stationId");
            sb3.append(" LEFT OUTER JOIN ");
            sb3.append(EntityOperations.tableName(MediaGroup.class));
            sb3.append(" AS m ON l.");
            sb3.append("program_rootId");
            sb3.append(" = m.");
            sb3.append("real_id");
            sb3.append(" WHERE ");
            sb3.append("STATION_ID_FROM_CHANNEL");
            sb3.append(" = ?");
            sql = sb3.toString();
            selectionArgs = new String[] { this.stationId };
        }
        else {
            // Neither id is set, so no query runs and the method falls through to return null.
            sql = null;
            selectionArgs = null;
        }
        if (sql != null) {
            // rawQuery binds the arguments positionally, in the order the placeholders appear in
            // the built text.
            Cursor cursor = CursorUtils.getReadableDatabase().rawQuery(sql, selectionArgs);
            try {
                // Only the first row is mapped, even if the joins produce several, for example one
                // channel with many listings.
                if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                    return new ThirdPartyTrackModel(CursorUtils.getStringValue("STATION_ID_FROM_CHANNEL", cursor), CursorUtils.getStringValue("station_title", cursor), CursorUtils.getStringValue("program_title", cursor), CursorUtils.getStringValue("program_id_as_string", cursor), CursorUtils.getStringValue("title", cursor), CursorUtils.getStringValue("program_seriesNumber", cursor), CursorUtils.getStringValue("program_seriesEpisodeNumber", cursor), CursorUtils.getStringValue("CHANNEL_EXTERNAL_APP_NAME", cursor));
                }
            }
            finally {
                // Running in finally releases the cursor after the early return and also when the
                // model construction throws.
                CursorUtils.closeCursor(cursor);
            }
        }
        return null;
    }
}
