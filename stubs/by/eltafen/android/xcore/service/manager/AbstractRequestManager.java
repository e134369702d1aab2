// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.service.manager;

import android.content.Context;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

/** Runs one request on the calling thread through the processor and data source registered under the keys. */
public abstract class AbstractRequestManager {

    public static Object execute(Context context, String processorKey, String dataSourceKey, DataSourceRequest request) throws Exception {
        return Core.with(context).setDataSourceRequest(request).setProcessorKey(processorKey).setDataSourceKey(dataSourceKey).executeSync();
    }
}
