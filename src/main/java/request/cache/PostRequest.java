/*
 * POST request that stores its body under ___body and the plain URL under REAL_REQUEST_URL, with
 * the same cache flags as the other request types.
 */
package request.cache;

import app.http4.HttpTypeRequestFactory;
import app.session.request.HttpMethod;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class PostRequest extends DataSourceRequest {

    public PostRequest(String url, String body) {
        super(HttpTypeRequestFactory.appendHttpType(url, HttpMethod.POST), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        setKey("___body");
        values.putString("___body", body);
        setKey("REAL_REQUEST_URL");
        values.putString("REAL_REQUEST_URL", url);
        setUseCache(false);
        setCacheable(true);
        // Its computeKey hashes the URL plus the body, so posts to one URL with different bodies
        // give different keys.
        sizeProvider = new RequestSizeCalculator();
    }
}
