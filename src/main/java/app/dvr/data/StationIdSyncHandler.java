/*
 * Rebuilds the station id table: onBeforeParse deletes all StationId rows, and onFinished numbers
 * the stations of the StationsFeedResponse and inserts them through the loader's config.
 */
package app.dvr.data;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.StationId;
import com.ralrevex.orionandroid.xcore.gson.response.StationsFeedResponse;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.parse.gson.GsonLoader;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;

public class StationIdSyncHandler extends GsonLoader
{

    public StationIdSyncHandler(final ContentProviderApi contentProvider) {
        super(StationId.class, StationsFeedResponse.class, contentProvider);
    }

    @Override
    public void onFinished(final DataSourceRequest dataSourceRequest, Object o) throws Exception
    {
        StationsFeedResponse response = (StationsFeedResponse) o;
        ContentValues[] stationIDs = response.getStationIDs();
        // POSITION keeps feed order, zero-based: three stations get 0, 1 and 2.
        for (int i = 0; i < stationIDs.length; i++) {
            stationIDs[i].put("POSITION", i);
        }

        // Rows are inserted here from the numbered array, after the positions are set.
        getConfig().insertAll(null, StationId.class, stationIDs);
    }

    @Override
    public void onBeforeParse(final DataSourceRequest dataSourceRequest, SqlDatabase db)
    {
        db.delete(EntityOperations.tableName(StationId.class), null, null);
    }

}
