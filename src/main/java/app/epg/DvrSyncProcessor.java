/*
 * Loads DVR profile data through GsonLoader, clearing the stored DVR profile and media-box tables
 * before parsing and notifying both their URIs when loading finishes.
 */
package app.epg;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.parse.gson.GsonLoader;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;
import com.ralrevex.orionandroid.dbentities.dvr.DvrProfile;

import dvr.provider.ContentProviderApi;

import by.eltafen.android.xcore.source.DataSourceRequest;

@SuppressWarnings("unchecked")
public class DvrSyncProcessor extends GsonLoader {

    public DvrSyncProcessor(ContentProviderApi syncProcessor) {
        super(DvrProfile.class, ContentValues.class, syncProcessor);
    }

    @Override
    public void onFinished(DataSourceRequest dataSourceRequest, Object result) throws Exception {
        CursorUtils.notifyChange(DvrMediaBox.URI, DvrProfile.URI);
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase database) {
        // Both tables are cleared with a null where clause before any parsed rows arrive, so old
        // rows are not kept alongside the new ones.
        database.deleteRows(EntityOperations.tableName(DvrProfile.class), null, null);
        database.deleteRows(EntityOperations.tableName(DvrMediaBox.class), null, null);
    }
}
