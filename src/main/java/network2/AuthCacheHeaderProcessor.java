/*
 * Request executor that copies each response's "Auth" header into the request's params bundle when
 * it is present. It also always records under "IS_CACHED" whether the response arrived without a
 * network response.
 */
package network2;

import android.os.Bundle;

import okhttp3.Response;

import by.eltafen.android.xcore.source.DataSourceRequest;
import app.http3.ResponseValidator;
import app.http3.SessionRequestExecutor;
import app.http4.RequestBuilderFactory;
import app.query.util.StringUtils;

public class AuthCacheHeaderProcessor extends SessionRequestExecutor {
    public AuthCacheHeaderProcessor(RequestBuilderFactory requestBuilderFactory, ResponseValidator responseValidator) {
        super(requestBuilderFactory, responseValidator);
    }

    @Override
    public void storeLocation(Response response, DataSourceRequest dataSourceRequest) {
        String authHeader = response.header("Auth");
        // A value that StringUtils.isEmptyValue rejects is not written, so any earlier "Auth"
        // entry stays as it was.
        if (!StringUtils.isEmptyValue(authHeader)) {
            dataSourceRequest.checkKey("Auth");
            Bundle bundle = dataSourceRequest.params;
            bundle.putString("Auth", authHeader);
        }
        // OkHttp leaves networkResponse() null when the response came from its cache alone, so
        // "true" means cached. A cached response the server revalidated gives "false".
        String isCached = String.valueOf(response.networkResponse() == null);
        dataSourceRequest.checkKey("IS_CACHED");
        Bundle bundle2 = dataSourceRequest.params;
        bundle2.putString("IS_CACHED", isCached);
    }
}
