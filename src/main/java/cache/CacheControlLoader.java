/*
 * Conditional task that runs one cq data request synchronously. It chooses a POST request or a
 * plain data-source request depending on the token, tags the request with the anonymous flag, and
 * executes it through TaskLauncher, with AuthResponseProcessor turning the reply into a CqConfig.
 */
package cache;

import auth.CqConfig;
import app.query.TaskLauncher;
import async.ConditionalTask;
import network2.BaseTrackingFactory;
import processors.AuthResponseProcessor;
import request.cache.PostRequest;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;

public class CacheControlLoader extends ConditionalTask<CqConfig> {

    /**
     * Holds the URL passed to the constructor.
     */
    public final String cacheKey;
    public final String cacheToken;
    public final boolean anonymous;

    public CacheControlLoader(String url, String token, boolean anonymous) {
        cacheKey = url;
        cacheToken = token;
        this.anonymous = anonymous;
    }

    @Override
    public CqConfig doWork() throws Exception {
        DataSourceRequest dataSourceRequest;
        // A token accepted by hasLength selects a PostRequest that carries it; otherwise a plain
        // DataSourceRequest is built with the fixed second argument.
        if (StringUtils.hasLength(cacheToken)) {
            dataSourceRequest = new PostRequest(cacheKey, cacheToken);
        } else {
            dataSourceRequest = new DataSourceRequest(cacheKey, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        }
        dataSourceRequest.registerParam("is_anonimus");
        // The param is registered before its value is set, and the flag is sent as the text true
        // or false.
        dataSourceRequest.params.putString("is_anonimus", String.valueOf(anonymous));
        dataSourceRequest.setCacheable(true);
        dataSourceRequest.setForceUpdate(false);

        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = dataSourceRequest;
        builder.resultClass = AuthResponseProcessor.class;
        builder.serviceClass = BaseTrackingFactory.class;
        return (CqConfig) builder.execute();
    }
}
