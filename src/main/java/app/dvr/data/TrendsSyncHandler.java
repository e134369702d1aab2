/*
 * Replaces trend listings on each load: before parsing every row of the Trends table is deleted,
 * then GsonLoader fills Trends from a ListingArrayResponse.
 */
package app.dvr.data;

import com.ralrevex.orionandroid.dbentities.Trends;
import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;

import app.database.SqlDatabase;
import app.parse.gson.GsonLoader;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;

public class TrendsSyncHandler extends GsonLoader<ListingArrayResponse>
{

    public TrendsSyncHandler(ContentProviderApi contentProviderHolder) {
        super(Trends.class, ListingArrayResponse.class, contentProviderHolder);
    }

    @Override
    public void onBeforeParse(final DataSourceRequest dataSourceRequest, SqlDatabase db)
    {
        // Null selection and arguments delete all rows.
        db.delete(Trends.TABLE, (String) null, (String[]) null);
    }

}
