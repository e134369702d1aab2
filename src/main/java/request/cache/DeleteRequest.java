/*
 * DELETE data-source requests, with or without a body. The request URL carries the HTTP method
 * marker from HttpTypeRequestFactory, while the plain URL is kept under REAL_REQUEST_URL. Both
 * constructors call setUseCache(false) and setCacheable(true) and use the custom cache-control
 * version.
 */
package request.cache;

import app.http4.HttpTypeRequestFactory;
import app.session.request.HttpMethod;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class DeleteRequest extends DataSourceRequest {

    public DeleteRequest(String url) {
        super(HttpTypeRequestFactory.appendHttpType(url, HttpMethod.DELETE), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        setUseCache(false);
        setCacheable(true);
        setKey("REAL_REQUEST_URL");
        values.putString("REAL_REQUEST_URL", url);
    }

    public DeleteRequest(String url, String body) {
        super(HttpTypeRequestFactory.appendHttpType(url, HttpMethod.DELETE), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        setKey("___body");
        values.putString("___body", body);
        setKey("REAL_REQUEST_URL");
        values.putString("REAL_REQUEST_URL", url);
        setUseCache(false);
        setCacheable(true);
    }
}
