package app.executor;

import android.os.Bundle;
import android.os.Parcelable;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.Serializable;

/**
 * Runs a request on the calling thread: the service class fetches, the result class processes.
 * Both are found by their class names as app service keys; the result also goes into the bundle.
 */
public final class RequestExecutor {

    public static Object execute(Class resultClass, Class serviceClass, DataSourceRequest request, Bundle bundle) throws Exception {
        // Loaders that name both classes in the request's params ("___processorkey", "___datasourcekey")
        // leave the builder's classes unset.
        if (resultClass == null) {
            resultClass = (Class) request.values.getSerializable("___processorkey");
        }
        if (serviceClass == null) {
            serviceClass = (Class) request.values.getSerializable("___datasourcekey");
        }
        Object result = Core.with(ContextHolder.get()).setDataSourceRequest(request)
                .setProcessorKey(resultClass.getName()).setDataSourceKey(serviceClass.getName()).executeSync();
        if (result instanceof Parcelable) {
            bundle.putParcelable(Core.RESULT_KEY, (Parcelable) result);
        } else if (result instanceof Serializable) {
            bundle.putSerializable(Core.RESULT_KEY, (Serializable) result);
        }
        return result;
    }
}
