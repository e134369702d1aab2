/*
 * Gson maps responses into VPWatchlistResponse for the VPWatchlistEntry entity. cache only casts
 * the result, so nothing is written to the database here.
 */
package app.dvr.data;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry;
import com.ralrevex.orionandroid.xcore.gson.response.VPWatchlistResponse;

import by.eltafen.android.xcore.source.DataSourceRequest;

public final class VpWatchlistGsonProcessor extends AbstractGsonProcessor {

    public VpWatchlistGsonProcessor() {
        super(VPWatchlistEntry.class, VPWatchlistResponse.class);
    }

    @Override
    public void cache(Context context, DataSourceRequest dataSourceRequest, Object result) {
        // The cast throws ClassCastException for any type other than VPWatchlistResponse.
        VPWatchlistResponse response = (VPWatchlistResponse) result;
    }
}
