package app.dvr.data;

import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry;
import com.ralrevex.orionandroid.xcore.gson.response.WatchListResponse;

import app.database.SqlDatabase;
import app.parse.gson.GsonLoader;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;

/**
 * Parses the watch-later list into WatchListEntry rows; each load replaces the whole table.
 */
public final class WatchListParser extends GsonLoader<WatchListResponse> {

    public WatchListParser(ContentProviderApi dbContentProvider) {
        super(WatchListEntry.class, WatchListResponse.class, dbContentProvider);
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
        dbConnection.delete(WatchListEntry.TABLE, null, null);
    }
}
