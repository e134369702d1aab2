package app.details.viewmodel;

import app.cursor2.CursorWrapper2;
import app.database.core.EntityOperations;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

/** The station id of a replay media group (the group row's stationId), or null when there is none. */
public final class DrateRenLookup extends ThrowingTask {
    public final String mediaGroupId;

    public DrateRenLookup(String mediaGroupId) {
        this.mediaGroupId = mediaGroupId;
    }

    @Override
    public Object executeChecked() throws Exception {
        CursorWrapper2 cursor = null;
        try {
            Query query = CursorUtils.newQuery();
            query.table = EntityOperations.tableName(MediaGroup.class);
            query.selection = "real_id = ?";
            query.columns = new String[]{MediaGroup.STATION_ID};
            query.selectionArgs(this.mediaGroupId);
            cursor = query.first();
            return cursor == null ? null : CursorUtils.getString(MediaGroup.STATION_ID, cursor);
        } finally {
            CursorUtils.closeCursor(cursor);
        }
    }
}
