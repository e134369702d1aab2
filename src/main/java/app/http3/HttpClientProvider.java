/*
 * Abstracts the HTTP layer: it hands out a plain and a cached OkHttp call factory, clears the
 * cache and executes one request for a DataSourceRequest.
 */
package app.http3;

import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public interface HttpClientProvider {

    public Call.Factory getClient();

    public Call.Factory getCachedClient();

    public void clearCache();

    public Response execute(DataSourceRequest request, Request requestHttp, boolean isHttpReplay) throws IOException;
}
