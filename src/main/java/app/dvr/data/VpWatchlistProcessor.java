/*
 * Loads watchlist entries through the base GsonLoader. Before parsing it empties the
 * VPWatchlistEntry table. In onResult it links the request's PROFILE_ID to the response's
 * watchlist id by inserting a row through the config's insertRow.
 */
package app.dvr.data;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry;
import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistProfileMap;
import com.ralrevex.orionandroid.xcore.gson.response.VPWatchlistResponse;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import dvr.provider.ContentProviderApi;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.parse.gson.GsonLoader;

public final class VpWatchlistProcessor extends GsonLoader {

    public VpWatchlistProcessor(ContentProviderApi dbContentProvider) {
        super(VPWatchlistEntry.class, VPWatchlistResponse.class, dbContentProvider);
    }

    @Override
    public void onResult(DataSourceRequest dataSourceRequest, Object result, SqlDatabase dbConnection) {
        VPWatchlistResponse response = (VPWatchlistResponse) result;
        String profileId = dataSourceRequest.getParam("PROFILE_ID");
        // A request without PROFILE_ID adds no mapping row, and the response is not read at all in
        // that case.
        if (profileId != null) {
            ContentValues cv = new ContentValues();
            cv.put("profile_id", profileId);
            cv.put("watchlist_id", response.getWatchlistId());
            getConfig().insertRow(dataSourceRequest, dbConnection, VPWatchlistProfileMap.class, cv);
        }
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
        // A null selection removes every entry, for all profiles, not only the entries of the
        // requested one.
        dbConnection.delete(EntityOperations.tableName(VPWatchlistEntry.class), null, null);

    }

}
