package app.dvr.data;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.VPContinueWatching;

import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Gson maps each response into a ContentValues[] for the VPContinueWatching entity. cache is
 * overridden to do nothing, so this processor writes none of the parsed values to the database.
 */
public final class ContinueWatchingProcessor extends AbstractGsonProcessor<ContentValues[]> {

    public ContinueWatchingProcessor() {
        super(VPContinueWatching.class, ContentValues[].class);
    }

    @Override
    public void cache(Context context, DataSourceRequest dataSourceRequest, ContentValues[] result) {
        // results are not stored
    }
}
