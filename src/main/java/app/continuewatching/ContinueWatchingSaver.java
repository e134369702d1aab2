/*
 * Loads continue-watching data through GsonLoader, which is given VPContinueWatching as its model
 * and ContentValues[] as the parsed type. Before parsing, every row of the continue-watching table
 * is deleted, so each load replaces the stored set instead of adding to it.
 */
package app.continuewatching;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.parse.gson.GsonLoader;

import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.VPContinueWatching;

import dvr.provider.ContentProviderApi;

public class ContinueWatchingSaver extends GsonLoader<ContentValues[]> {
    
    public ContinueWatchingSaver(ContentProviderApi api) {
        super(VPContinueWatching.class, ContentValues[].class, api);
    }
    
    @Override
    public void onFinished(by.eltafen.android.xcore.source.DataSourceRequest request, ContentValues[] result) throws Exception {
        ContentValues[] values = result;
    }
    
    @Override
    public void onBeforeParse(by.eltafen.android.xcore.source.DataSourceRequest request, SqlDatabase database) {
        database.delete(VPContinueWatching.TABLE, null, null);
    }
}
