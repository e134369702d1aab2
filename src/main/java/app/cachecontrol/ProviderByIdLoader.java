/*
 * Reads one row of the local Provider table by id and maps its columns into a ProviderItem. It
 * returns null when the id is empty or no row matches. The cursor is opened inside the try block
 * and closed in finally, so a failed query still reaches the close call.
 */
package app.cachecontrol;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.query.util.StringUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.provider.Provider;

import provider.ProviderItem;

public class ProviderByIdLoader extends ThrowingTask {
    public final String providerId;

    public ProviderByIdLoader(String providerId) {
        this.providerId = providerId;
    }

    @Override
    public Object executeChecked() throws Exception {
        CursorWrapper2 cursor = null;
        ProviderItem item = null;
        if (!StringUtils.isEmptyValue(this.providerId)) {
            try {
                Query query = CursorUtils.createQuery();
                query.columns = new String[]{"id", "parentId", "title", "PROVIDER_LOGO", "description", "providerType", "PROVIDER_BACKGROUND", "brandingProviderId"};
                query.table = Provider.TABLE;
                query.selection = "id = ?";
                query.selectionArgs(this.providerId);
                // Limiting the query to one row matches the single item built below, since only
                // the first row is ever read.
                query.limit(1);
                cursor = query.first();
                if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                    // Indexes are looked up by column name rather than position, so the order of
                    // the columns array does not affect the mapping.
                    int idIndex = cursor.cursor.getColumnIndex("id");
                    int parentIdIndex = cursor.cursor.getColumnIndex("parentId");
                    int titleIndex = cursor.cursor.getColumnIndex("title");
                    int logoIndex = cursor.cursor.getColumnIndex("PROVIDER_LOGO");
                    int descriptionIndex = cursor.cursor.getColumnIndex("description");
                    int typeIndex = cursor.cursor.getColumnIndex("providerType");
                    int backgroundIndex = cursor.cursor.getColumnIndex("PROVIDER_BACKGROUND");
                    // Arguments follow the order id, parent id, title, logo, description, type,
                    // background, each read from its looked-up index.
                    item = new ProviderItem(cursor.getString(idIndex), cursor.getString(parentIdIndex),
                            cursor.getString(titleIndex), cursor.getString(logoIndex),
                            cursor.getString(descriptionIndex), cursor.getString(typeIndex),
                            cursor.getString(backgroundIndex), false, 128);
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return item;
    }
}
