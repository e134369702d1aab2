/*
 * Keeps the category table in step with a genre feed: before parsing, every stored category row is
 * deleted, and after parsing the genres of the response are bulk-inserted as Category rows.
 */
package app.dvr.data;

import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.xcore.gson.response.GenreResponse;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.parse.gson.GsonLoader;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;
import processor.ProcessorUtils;

public class CategorySyncHandler extends GsonLoader
{

    public CategorySyncHandler(final ContentProviderApi contentProvider) {
        super(Category.class, GenreResponse.class, contentProvider);
    }

    @Override
    public void onFinished(final DataSourceRequest dataSourceRequest, Object o) throws Exception
    {
        GenreResponse response = (GenreResponse) o;

        if (response != null && response.getGenres() != null && response.getGenres().length > 0) {
            ProcessorUtils.bulkInsert(CursorUtils.getContext(), dataSourceRequest, Category.class, response.getGenres());
        } else {
            // With a null response or no genres nothing is inserted, so only a change notice on
            // Category.URI goes out, letting observers see the table that onBeforeParse emptied.
            CursorUtils.notifyChange(Category.URI);
        }
    }

    @Override
    public void onBeforeParse(final DataSourceRequest dataSourceRequest, SqlDatabase db)
    {
        db.delete(EntityOperations.tableName(Category.class), null, null);
    }
}
