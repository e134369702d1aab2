package app.details.viewmodel;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

/**
 * The id of the stored listing on the station that is on air now. Fails when none is stored.
 */
public final class StationItemIdTask extends ThrowingTask<String> {
    public final String stationId;

    public StationItemIdTask(String stationId) {
        this.stationId = stationId;
    }

    @Override
    public String executeChecked() throws Exception {
        long now = System.currentTimeMillis();
        Query query = CursorUtils.newQuery();
        query.table = Listing.TABLE;
        query.columns = new String[]{"id_as_string"};
        query.selection = "stationId = ? AND startTime <= ? AND endTime > ?";
        query.selectionArgs(stationId, now, now);
        CursorWrapper2 cursor = query.first();
        if (cursor == null) {
            throw new IllegalStateException("No listing on air for " + stationId);
        }
        try {
            return CursorUtils.getColumnString("id_as_string", cursor.cursor);
        } finally {
            CursorUtils.closeCursor(cursor);
        }
    }
}
