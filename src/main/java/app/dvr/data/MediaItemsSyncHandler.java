/*
 * Loads MediaItem rows from a MediaItemsResponse and notifies MediaItem.URI once done. Before
 * parsing, a range request may clear the stored items of one listing, picked by media group, root
 * or parent id in that order of preference, so later pages add to the rows the first page wrote.
 */
package app.dvr.data;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.xcore.gson.response.MediaItemsResponse;

import app.cursor2.IntRange;
import app.database.SqlDatabase;
import app.parse.gson.GsonLoader;
import app.query.Query;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;

public class MediaItemsSyncHandler extends GsonLoader
{

    public MediaItemsSyncHandler(final ContentProviderApi contentProvider) {
        super(MediaItem.class, MediaItemsResponse.class, contentProvider);
    }

    @Override
    public void onFinished(final DataSourceRequest dataSourceRequest, Object o) throws Exception
    {
        MediaItemsResponse response = (MediaItemsResponse) o;

        // Sent after every load, whatever the response holds.
        CursorUtils.notifyChange(MediaItem.URI);
    }

    @Override
    public void onBeforeParse(final DataSourceRequest dataSourceRequest, SqlDatabase db)
    {
        IntRange range = IntRange.Parser.parse(dataSourceRequest);
        // No parsable range means no delete; the single-item range 1-1 is also left alone, so a
        // one-item fetch does not wipe a listing.
        if (range != null && !(range.start == 1 && range.end == 1)) {
            // A first page of 100 replaces the stored items of the requested group, root or parent
            if (range.start == 1 && range.end == 100) {

                String mediaGroupId = dataSourceRequest.getParam("byMediaGroupId");
                String rootId = dataSourceRequest.getParam("byRootId");
                String parentId = dataSourceRequest.getParam("byParentId");

                // Only the first non-empty parameter counts: with byMediaGroupId "7" and byRootId
                // "9" only rows with mediaGroupId 7 go; with none set nothing is deleted.
                if (!StringUtils.isEmptyValue(mediaGroupId)) {
                    Query deleteQueryBuilder = CursorUtils.createQuery(db);
                    deleteQueryBuilder.table = MediaItem.TABLE;
                    deleteQueryBuilder.selection = "mediaGroupId = ?";
                    deleteQueryBuilder.selectionArgs(mediaGroupId);
                    deleteQueryBuilder.execute();
                } else if (!StringUtils.isEmptyValue(rootId)) {
                    Query deleteQueryBuilder = CursorUtils.createQuery(db);
                    deleteQueryBuilder.table = MediaItem.TABLE;
                    deleteQueryBuilder.selection = "rootId = ?";
                    deleteQueryBuilder.selectionArgs(rootId);
                    deleteQueryBuilder.execute();
                } else if (!StringUtils.isEmptyValue(parentId)) {
                    Query deleteQueryBuilder = CursorUtils.createQuery(db);
                    deleteQueryBuilder.table = MediaItem.TABLE;
                    deleteQueryBuilder.selection = "parentId = ?";
                    deleteQueryBuilder.selectionArgs(parentId);
                    deleteQueryBuilder.execute();
                }
            }
        }
    }

    /**
     * Lets a subclass reuse the range-based clearing with other entity and response classes.
     */
    public MediaItemsSyncHandler(Class entityClass, Class responseClass, ContentProviderApi contentProvider) {
        super(entityClass, responseClass, contentProvider);
    }

}
