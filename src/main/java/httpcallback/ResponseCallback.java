/*
 * Callback contract that receives each HTTP response together with the data-source request that
 * produced it, then a completion signal.
 */
package httpcallback;

import okhttp3.Response;

import by.eltafen.android.xcore.source.DataSourceRequest;

public interface ResponseCallback {
    void onResponse(Response response, DataSourceRequest request);

    void onCompleted();
}
