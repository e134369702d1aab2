package app.details.viewmodel;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

/**
 * The id of the stored listing whose programme belongs to the given media group, parent or root
 * id; the latest one by start time. Fails when no listing is stored for it.
 */
public final class ListingIdLoader extends ThrowingTask<String> {
    public final String groupId;

    public ListingIdLoader(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String executeChecked() throws Exception {
        Query query = CursorUtils.newQuery();
        query.table = Listing.TABLE;
        query.columns = new String[]{"id_as_string"};
        query.selection = "program_mediaGroupId = ? OR program_parentId = ? OR program_rootId = ?";
        query.selectionArgs(groupId, groupId, groupId);
        query.orderByDesc("startTime");
        CursorWrapper2 cursor = query.first();
        if (cursor == null) {
            throw new IllegalStateException("No listing for " + groupId);
        }
        try {
            return CursorUtils.getColumnString("id_as_string", cursor.cursor);
        } finally {
            CursorUtils.closeCursor(cursor);
        }
    }
}
