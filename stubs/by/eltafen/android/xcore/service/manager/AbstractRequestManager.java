// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.service.manager;

import android.content.Context;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Runs one request on the calling thread through the processor and data source registered under the keys. Callers
 * call it outside try blocks too, so a failure comes out unchecked.
 */
public abstract class AbstractRequestManager {

    public static Object execute(Context context, String processorKey, String dataSourceKey, DataSourceRequest request) {
        try {
            return Core.with(context).setDataSourceRequest(request).setProcessorKey(processorKey).setDataSourceKey(dataSourceKey).executeSync();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
