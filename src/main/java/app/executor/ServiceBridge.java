/*
 * Starts a DataSourceRequest with two invocation classes and a ResultCallback; onFailure reports
 * failure to a given callback.
 */
package app.executor;

import android.content.Context;

import callbacks2.ResultCallback;
import by.eltafen.android.xcore.source.DataSourceRequest;

public interface ServiceBridge {

    void start(Context context, DataSourceRequest request, Class serviceInvocation, 
            Class resultServiceInvocation, ResultCallback task);

    void onFailure(ResultCallback callback);
}
