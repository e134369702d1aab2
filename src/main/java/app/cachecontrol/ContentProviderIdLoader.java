/*
 * Looks up the contentProviderId stored for a media item in the MediaItem table by matching its
 * real_id column, and returns that value as a string.
 */
package app.cachecontrol;

import app.cursor2.CursorWrapper2;
import app.database.core.EntityOperations;
import app.query.Query;
import app.query.util.StringUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;

public class ContentProviderIdLoader extends ThrowingTask {
    public final String realId;

    public ContentProviderIdLoader(String id) {
        this.realId = id;
    }

    @Override
    public Object executeChecked() throws Exception {
        // Starts empty, so an empty real id or a missing row yields "" instead of null.
        String cpId = "";
        if (!StringUtils.isEmptyValue(this.realId)) {
            CursorWrapper2 cursor = null;
            try {
                Query query = CursorUtils.createQuery();
                query.columns = new String[]{"contentProviderId"};
                query.table = EntityOperations.tableName(MediaItem.class);
                query.selection = "real_id = ?";
                query.selectionArgs(this.realId);
                cursor = query.first();
                if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                    cpId = CursorUtils.getStringByName("contentProviderId", cursor);
                }
            } finally {
                // Runs even when the query throws, so the cursor is released on every path.
                CursorUtils.closeQuietly(cursor);
            }
        }
        return cpId;
    }
}
