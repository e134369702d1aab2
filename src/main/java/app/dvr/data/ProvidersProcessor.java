package app.dvr.data;

import com.ralrevex.orionandroid.dbentities.provider.Provider;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.parse.gson.GsonLoader;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;

/**
 * Each load of a providers URL replaces the providers stored for that URL (Provider rows record
 * the URI they were loaded from).
 */
public class ProvidersProcessor extends GsonLoader {

    public ProvidersProcessor(final ContentProviderApi contentProvider) {
        super(Provider.class, Response.class, contentProvider);
    }

    /**
     * The "providers" list of the response.
     */
    public static class Response {
        public ContentValues[] providers;
    }

    @Override
    public void onBeforeParse(final DataSourceRequest dataSourceRequest, SqlDatabase db) {
        db.delete(Provider.TABLE, Provider.URI + " = ?", new String[]{dataSourceRequest.getUri()});
    }

    @Override
    public void onFinished(final DataSourceRequest dataSourceRequest, Object o) throws Exception {
        CursorUtils.notifyChange(Provider.TABLE_URI);
    }
}
