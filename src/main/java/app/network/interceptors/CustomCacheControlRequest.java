/*
 * Builds a non-cacheable, force-updated PUT data request whose content string travels in the
 * "___body" parameter.
 */
package app.network.interceptors;

import by.eltafen.android.xcore.source.DataSourceRequest;
import app.session.request.HttpMethod;
import app.http4.HttpTypeRequestFactory;

public class CustomCacheControlRequest extends DataSourceRequest {
    public CustomCacheControlRequest(String url, String content) {
        // The PUT method is encoded into the URL itself by the factory, not passed as a separate
        // argument.
        super(HttpTypeRequestFactory.appendHttpType(url, HttpMethod.PUT), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        prepareParam("___body");
        params.putString("___body", content);
        setCacheable(false);
        setForceUpdate(true);
    }
}
