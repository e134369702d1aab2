/*
 * SQL template that reads replay fields from the short listing table, left-joined to channels on
 * station id so listings without a channel keep null channel columns; %s takes the IN
 * placeholders.
 */
package app.replay.availability;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.channel.Channel;

import app.util.text.StringHelper;

public final class ReplayAvailabilityQuery {
    public static final String SQL_QUERY = StringHelper.appendTwoStrings(StringHelper.newBuilder("SELECT l.i,l.r,l.rst,l.rs,l.re,c.drateRenEnabled,c.drateRenAvailability,c.startoverAvailability,c.drateRenVosdalAvailability FROM ")
            .append((Object) ListingShort.TABLE).append(" AS l LEFT OUTER JOIN "), Channel.TABLE,
            " AS c ON l.st_id = c.STATION_ID_FROM_CHANNEL WHERE l.i IN (%s)");
}
