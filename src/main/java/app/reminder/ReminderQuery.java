/*
 * Holds the SQL that ReminderDetailsQuery runs, assembled once in the static initializer from the
 * listing and channel table names. The description column prefers the long program description and
 * falls back to the short one.
 */
package app.reminder;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;

import app.database.core.EntityOperations;
import app.util.text.StringHelper;

public final class ReminderQuery {
    public static final String QUERY;

    static {
        StringBuilder builder = StringHelper.newBuilder("SELECT l._id AS DATABASE_ID , l.stationId AS STATION_ID , l.title AS TITLE , COALESCE ( l.program_longDescription, l.program_description ) AS DESCRIPTION , l.startTime AS START_TIME , l.endTime AS END_TIME , l.program_id_as_string AS PROGRAM_ID , l.program_seriesNumber AS SERIES_NUMBER , l.program_seriesEpisodeNumber AS SERIES_EPISODE_NUMBER , c.station_title AS STATION_TITLE , COALESCE ( c.STATION_ID_FROM_CHANNEL, l.stationId ) AS STATION_ID FROM ");
        builder.append(Listing.TABLE);
        builder.append(" AS l ");
        // A left join keeps listings whose station has no channel row; for those, STATION_TITLE
        // comes back null.
        builder.append(" LEFT JOIN ");
        builder.append(EntityOperations.tableName(Channel.class));
        builder.append(" AS c ");
        builder.append(" ON c.");
        builder.append("STATION_ID_FROM_CHANNEL");
        builder.append(" = l.");
        builder.append("stationId");
        // The single ? is filled with the listing's string id by ReminderDetailsQuery.
        builder.append(" WHERE l.");
        builder.append("id_as_string");
        builder.append(" = ?");
        QUERY = builder.toString();
    }

}
