/*
 * Loads TeltaRel rows from a ContentValues[] response. Before parsing it empties both the TeltaRel
 * and VPFavoriteChannel tables, and when loading finishes it notifies observers of TeltaRel.URI.
 */
package app.dvr.data;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.vp.VPFavoriteChannel;
import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;

import app.database.SqlDatabase;
import app.theme2.CursorUtils;
import dvr.provider.ContentProviderApi;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.parse.gson.GsonLoader;

public final class TeltaRelProcessor extends GsonLoader<ContentValues[]> {
    public TeltaRelProcessor(ContentProviderApi dbContentProvider) {
        super(TeltaRel.class, ContentValues[].class, dbContentProvider);
    }

    /**
     * Tells TeltaRel observers to re-query after the new rows are in.
     */
    @Override
    public void onFinished(DataSourceRequest pDataSourceRequest, ContentValues[] pResult) {
        CursorUtils.notifyUriChanged(TeltaRel.URI);
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
        // With a null connection the tables are not cleared, so new rows would be added alongside
        // the old ones.
        if (dbConnection != null) {
            dbConnection.deleteRows(TeltaRel.TABLE, null, null);
        }

        if (dbConnection != null) {
            // VPFavoriteChannel is cleared together with TeltaRel, even though this loader's
            // entity is TeltaRel.
            dbConnection.deleteRows(VPFavoriteChannel.TABLE, null, null);
        }

    }

}
