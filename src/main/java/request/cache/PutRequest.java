/*
 * PUT request that stores its body under ___body, with setUseCache(false) and setCacheable(true);
 * unlike POST and DELETE, it stores no REAL_REQUEST_URL value.
 */
package request.cache;

import app.http4.HttpTypeRequestFactory;
import app.session.request.HttpMethod;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class PutRequest extends DataSourceRequest {
    public PutRequest(String url, String body) {
        super(HttpTypeRequestFactory.appendHttpType(url, HttpMethod.PUT), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        setKey("___body");
        values.putString("___body", body);
        setUseCache(false);
        setCacheable(true);
    }
}
