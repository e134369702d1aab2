/*
 * Loads ReminderDetails for one listing from the local database. The given id is first resolved
 * through ListingResolver, then bound as the only parameter of ReminderQuery.QUERY, and the first
 * matching row becomes ReminderDetails with its time window stamped by the injected clock's last
 * sync time. It returns null when resolution throws, the cursor is null or no row matches.
 */
package app.reminder;

import android.database.Cursor;

import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;

import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.quamerio.ListingResolver;
import di.inject.DependencyResolver;
import time.ClockService;
import functional.c_2;

public class ReminderDetailsQuery extends ThrowingTask {
    public final c_2<ClockService> serverTimeProvider = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final String listingId;

    public ReminderDetailsQuery(String listingId) {
        super();
        this.listingId = listingId;
    }

    @Override
    public Object executeChecked() throws Exception {
        Cursor cursor;
        ReminderDetails details = null;
        String listingId;
        // Any failure to resolve the id is swallowed and reported as a null result rather than an
        // exception.
        try {
            listingId = ((ListingDescription)new ListingResolver(new ListingDescription(this.listingId)).execute()).getListingId();
        } catch (Exception e) {
            return details;
        }

        // The resolved id, not the one given to the constructor, is bound to the single ?
        // placeholder and also stored as the result's listingId.
        cursor = CursorUtils.getDatabase().rawQuery(ReminderQuery.QUERY, new String[]{listingId});
        if (cursor != null) {
            try {
                if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                    // Missing time and series columns read as -1; DATABASE_ID alone becomes null
                    // when absent.
                    long endTime = CursorUtils.getLong("END_TIME", cursor, -1L);
                    long startTime = CursorUtils.getLong("START_TIME", cursor, -1L);
                    details = new ReminderDetails(new ListingTimeDetails(serverTimeProvider.getValue().getLastSyncTime(), startTime, endTime), CursorUtils.getLongOrNull("DATABASE_ID", cursor), CursorUtils.getString("STATION_ID", cursor), CursorUtils.getString("PROGRAM_ID", cursor), CursorUtils.getString("STATION_TITLE", cursor), CursorUtils.getLong("SERIES_NUMBER", cursor, -1L), CursorUtils.getLong("SERIES_EPISODE_NUMBER", cursor, -1L), CursorUtils.getString("TITLE", cursor), CursorUtils.getString("DESCRIPTION", cursor), listingId);
                }
            } finally {
                // Runs even if building the details throws, so an opened cursor is always closed.
                CursorUtils.close(cursor);
            }
        }

        return details;
    }
}
