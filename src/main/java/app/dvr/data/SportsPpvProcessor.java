package app.dvr.data;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;

import com.ralrevex.orionandroid.dbentities.PelveZoPpv;
import com.ralrevex.orionandroid.xcore.gson.response.PelveZoPpvResponse;

import dvr.provider.ContentProviderApi;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.parse.gson.GsonLoader;

/**
 * Loads PelveZoPpv rows from a PelveZoPpvResponse.
 */
public class SportsPpvProcessor extends GsonLoader {

    public SportsPpvProcessor(ContentProviderApi contentProvider) {
        super(PelveZoPpv.class, PelveZoPpvResponse.class, contentProvider);
    }

    @Override
    public void onFinished(DataSourceRequest pDataSourceRequest, Object pResult) throws Exception {
        PelveZoPpvResponse myScheduledRecordingsTurboResponse = (PelveZoPpvResponse) pResult;
    }

    /**
     * Empties the PelveZoPpv table before parsing, so the response replaces earlier rows instead
     * of adding to them.
     */
    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
        dbConnection.delete(EntityOperations.tableName(PelveZoPpv.class), null, null);
    }
}
