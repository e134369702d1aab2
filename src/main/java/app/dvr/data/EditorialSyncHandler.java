/*
 * Loads an editorial feed into ContentValues rows through GsonLoader and, before parsing, drops
 * the editorial already stored for the same FEED_ID together with its media groups, so the new
 * parse leaves no stale rows for that feed.
 */
package app.dvr.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralrevex.orionandroid.dbentities.editorial.Editorial;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

import app.database.SqlDatabase;
import app.parse.gson.GsonLoader;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;

public class EditorialSyncHandler extends GsonLoader<ContentValues>
{

    public EditorialSyncHandler(ContentProviderApi contentProvider) {
        super(Editorial.class, ContentValues.class, contentProvider);
    }

    @Override
    public void onBeforeParse(final DataSourceRequest request, SqlDatabase database)
    {
        String feedId = request.getParam("FEED_ID");
        // Without a FEED_ID parameter nothing is deleted.
        if (feedId != null) {
            String table = Editorial.TABLE;

            // The "0, 1" limit fetches at most one row; only that editorial's _id is used to
            // delete media groups, while the later delete removes every editorial row with this
            // FEED_ID.
            Cursor cursor = database.query(table, new String[] {"_id"}, "FEED_ID = ?", new String[] {feedId}, null, null,
                                             null, "0, 1");
            if (CursorUtils.isNotEmpty(cursor) && cursor.moveToFirst()) {
                String editorialId = CursorUtils.getString("_id", cursor);
                // The media groups of the old editorial go together with it
                database.delete(MediaGroup.TABLE, StringHelper.appendTwoStrings(new StringBuilder(), MediaGroup.EDITORIAL_ID,
                                                                           " = ?"), new String[] {editorialId});

                database.delete(table, "FEED_ID = ?", new String[] {feedId});
            }
            // The query result is checked for null before closing, and is closed whether or not a
            // row was found.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


}
