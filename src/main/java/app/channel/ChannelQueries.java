/*
 * Holds SQL text for the channel table: update templates with %d and %s placeholders meant for
 * String.format, and an ordered select that the static block builds once. getAllChannels runs that
 * select inside a transaction and copies each row into a ContentValues object. isVisible reads the
 * visible column from such a row.
 */
package app.channel;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralrevex.orionandroid.dbentities.channel.Channel;

import java.util.ArrayList;
import java.util.List;

import app.core.VideoSqlFragments;
import app.database.SqlDatabase;
import app.theme2.CursorUtils;

@Deprecated
public class ChannelQueries {
    /**
     * Copies each row's channelNumber column into position; it has no WHERE clause, so it affects
     * every row in the table.
     */
    public static final String SQL_UPDATE_CHANNEL_NUMBER = "UPDATE " + Channel.TABLE + " SET " + "position" + " = " + "channelNumber";
    public static final String SQL_UPDATE_VISIBLE = ("UPDATE " + Channel.TABLE + " SET " + "visible" + " = %d");
    public static final String SQL_UPDATE_ENTITLED = ("UPDATE " + Channel.TABLE + " SET " + "IS_ENTITLED" + " = %d");
    /**
     * Adds a station filter to the table-wide visible update. Arguments go in order, flag then
     * station id, for example String.format(SQL_UPDATE_VISIBLE_BY_STATION, 1, stationId); the %s
     * sits inside single quotes.
     */
    public static final String SQL_UPDATE_VISIBLE_BY_STATION = (SQL_UPDATE_VISIBLE + " WHERE " + "STATION_ID_FROM_CHANNEL" + " = '%s'");
    public static final String SQL_UPDATE_ENTITLED_BY_STATION = (SQL_UPDATE_ENTITLED + " WHERE " + "STATION_ID_FROM_CHANNEL" + " = '%s'");
    /**
     * Placeholder order is position (%d) first, then channel id (%s).
     */
    public static final String SQL_UPDATE_POSITION_BY_CHANNEL_ID = ("UPDATE " + Channel.TABLE + " SET " + "position" + " = %d WHERE " + "channel_id" + " = '%s'");
    public static final String SQL_SELECT_CHANNELS_ORDERED;

    static {
        StringBuilder sb = new StringBuilder("SELECT c.");
        sb.append("channel_id");
        sb.append(", c.");
        sb.append("STATION_ID_FROM_CHANNEL");
        sb.append(", c.");
        sb.append("station_title");
        sb.append(", c.");
        sb.append("station_serviceId");
        sb.append(", c.");
        sb.append("position");
        sb.append(", c.");
        sb.append("visible");
        sb.append(", c.");
        sb.append("station_isOutOfHomeEnabled");
        sb.append(", c.");
        sb.append("station_isWifiOnlyEnabled");
        sb.append(", ");
        // Inserts a shared SQL fragment as a computed column between the station flags and the
        // image column, which is aliased as url.
        sb.append(VideoSqlFragments.orionDashFilterSql);
        sb.append(", c.");
        sb.append("CHANNEL_IMAGE");
        sb.append(" AS ");
        sb.append("url");
        sb.append(" FROM ");
        sb.append(Channel.TABLE);
        // The CASE gives 1 for a null position and 0 otherwise, so null positions sort last. For
        // example, positions 3, null, 1 come back as 1, 3, null.
        sb.append(" as c ORDER BY case when c.");
        sb.append("position");
        sb.append(" is null then 1 else 0 end, c.");
        sb.append("position");
        sb.append(" ASC");
        SQL_SELECT_CHANNELS_ORDERED = sb.toString();
    }

    /**
     * Only an integer value of exactly 1 counts as visible; a missing key, null, 0 or 2 all give
     * false.
     */
    public static boolean isVisible(ContentValues values) {
        Integer isVisible = values.getAsInteger("visible");
        return isVisible != null && isVisible.intValue() == 1;
    }

    public static List<ContentValues> getAllChannels() {
        SqlDatabase db = CursorUtils.getDatabase();
        ArrayList<ContentValues> result = new ArrayList<>();
        // setTransactionSuccessful is reached only after every row has been copied. The finally
        // block closes the cursor and then ends the transaction, even when the query or the copy
        // throws.
        db.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(SQL_SELECT_CHANNELS_ORDERED, null);
            CursorUtils.readAll(cursor, result);
            db.setTransactionSuccessful();
            return result;
        } finally {
            CursorUtils.closeQuietly(cursor);
            db.endTransaction();
        }
    }
}
