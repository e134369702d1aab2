/*
 * Builds SQL text once in a static initializer and wraps listing cursors. Both recording columns
 * are correlated subqueries matching l.i to r.listingId and ending in an open alias. listingQuery
 * is a format template: its %4$s slot takes one of those subqueries, and the appended "status"
 * completes the alias.
 */
package app.cursors;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.ProgramReminders;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;

public class ListingCursor extends CursorWrapper2 {

    public static final String recordingStatusColumn;
    public static final String recordingStateColumn;
    public static final String listingQuery;

    static {
        StringBuilder statusBuilder = StringHelper.newBuilder("(SELECT r.status FROM ");
        StringHelper.appendFour(statusBuilder, Recording.TABLE, " as r   WHERE l.", "i", " = r.");
        // LIMIT 0,1 keeps the subquery to at most one value per listing row; the trailing "as "
        // waits for an alias.
        recordingStatusColumn = StringHelper.appendTwoStrings(statusBuilder, "listingId", " LIMIT 0,1) as ");


        StringBuilder stateBuilder = StringHelper.newBuilder("(SELECT r.recordingState FROM ");
        StringHelper.appendFour(stateBuilder, NdvrRecordingState.TABLE, " as r   WHERE l.", "i", " = r.");
        recordingStateColumn = StringHelper.appendTwoStrings(stateBuilder, "listingId", " LIMIT 0,1) as ");

        // Format arguments: %1$s station id, %2$s and %3$s bounds for l.e, %4$s a recording subquery
        StringBuilder queryBuilder = StringHelper.newBuilder("SELECT l._id, l.i, l.t, l.s, l.st_id, l.e, l.a, l.ra, l.ie, l.r, l.c, l.rst, l.rs, l.re, l.ad, l.sl, pr.");
        // HAS_REMINDER is true only when the left join matched a reminder, because pr's id column
        // is otherwise null.
        StringHelper.appendFour(queryBuilder, ProgramReminders.ID, " NOT NULL AS ", "HAS_REMINDER", ", %4$s");
        queryBuilder.append("status");
        queryBuilder.append(" FROM ");
        queryBuilder.append(ListingShort.TABLE);
        queryBuilder.append(" as l LEFT JOIN ");
        StringHelper.appendFour(queryBuilder, ProgramReminders.TABLE, " AS pr ON pr.", "id_as_string", " = l.");
        // %1$s lands inside double quotes, while the l.e bounds go in unquoted, so they must be
        // numeric text.
        StringHelper.appendFour(queryBuilder, "i", " WHERE ", "(l.st_id = \"%1$s\" AND l.e > %2$s )", "  AND l.");
        StringHelper.appendFour(queryBuilder, "e", " < %3$s ORDER BY l.", "st_id", " ASC, l.");
        // Rows sort by station, then by l.s within each station.
        listingQuery = StringHelper.appendTwoStrings(queryBuilder, "s", " ASC");

    }

    /**
     * Keeps no state; each call returns a new ListingCursor around the given cursor.
     */
    public static final CursorWrapper2.Factory FACTORY = new CursorWrapper2.Factory() {
        @Override
        public CursorWrapper2 wrap(Cursor cursor) {
            return new ListingCursor(cursor);
        }
    };

    public ListingCursor(Cursor cursor) {
        super(cursor);
    }

}
