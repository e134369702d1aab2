/*
 * Triggers a replay details load for the given id, then reads the local Listing table for the one
 * listing whose program_mediaGroupId equals that id and whose time window spans the replay bounds.
 * Returns that listing's id string, or null.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.utils.ReplayUtils;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

public class LatestReplaysListingIdExecutable extends BaseExecutable<String> {

    private final String listingId;

    public LatestReplaysListingIdExecutable(String listingId) {
        this.listingId = listingId;
    }

    @Override
    public String execute() {
        // Runs to completion within this call before the table is queried.
        new ReplayDetailsService(listingId).loadAndStore();
        CursorModel cursor = null;
        try {
            // The stored value is matched against program_mediaGroupId. Rows must start no later
            // than ReplayUtils.getStartTime() and end no earlier than
            // ReplayUtils.getRoundedBackward(). Higher drateRenAvailable sorts first, then the
            // latest start, and limit 1 keeps only the top row.
            cursor = ContentProvider.core().table(Listing.TABLE).projection(
                    "id_as_string").
                    whereArgs(listingId)
                    .where("program_mediaGroupId = ?  AND startTime <= " + ReplayUtils.getStartTime()
                            + " AND endTime >= " + ReplayUtils.getRoundedBackward())
                    .order("drateRenAvailable DESC, startTime DESC")
                    .limit(1)
                    .cursor();
            // An empty or closed cursor yields null. The finally block closes the cursor on every
            // path, including exceptions.
            return CursorUtils.isEmpty(cursor) || CursorUtils.isClosed(cursor) ? null : cursor.getString("id_as_string");
        } finally {
            CursorUtils.close(cursor);
        }
    }
}
