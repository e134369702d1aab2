/*
 * Replaces the stored FAQ entries with each load: onBeforeParse deletes every row of the FAQ
 * table, GsonLoader fills it from an FAQResponse, and onFinished sends a change notice on FAQ.URI.
 */
package app.dvr.data;

import com.ralrevex.orionandroid.dbentities.FAQ;
import com.ralrevex.orionandroid.xcore.gson.response.FAQResponse;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.parse.gson.GsonLoader;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;

public class FaqSyncHandler extends GsonLoader
{

    public FaqSyncHandler(ContentProviderApi contentProviderHolder) {
        super(FAQ.class, FAQResponse.class, contentProviderHolder);
    }

    @Override
    public void onFinished(DataSourceRequest request, Object data) throws Exception
    {
        FAQResponse response = (FAQResponse) data;
        // The notice goes out even when the response is null or empty, so observers also learn of
        // the cleared table.
        CursorUtils.notifyChange(FAQ.URI);
    }

    @Override
    public void onBeforeParse(final DataSourceRequest dataSourceRequest, SqlDatabase db)
    {
        db.delete(EntityOperations.tableName(FAQ.class), null, null);
    }

}
