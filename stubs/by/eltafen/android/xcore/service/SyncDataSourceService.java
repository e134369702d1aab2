// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.service;

import android.content.Context;

import by.eltafen.android.xcore.source.DataSourceRequest;

/** Runs a request in the background; the receiver gets start, done and error. */
public abstract class SyncDataSourceService {

    public static void execute(Context context, DataSourceRequest request, String processorKey, String dataSourceKey, StatusResultReceiver receiver) {
        AbstractExecutorService.execute(context, processorKey, dataSourceKey, request, receiver);
    }
}
