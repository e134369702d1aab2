/*
 * Resolves a provider URL for the stored key and hands a data-source request for it to a task
 * launcher. doWork reads the URL from the injected builder, marks the request as a forced update
 * with cache validators allowed for the refresh, and attaches the processor and data-source
 * classes as parameters. It then executes the launcher and returns null, so the caller gets no
 * result from the request.
 */
package app.cachecontrol;

import app.dvr.data.ShortProviderProcessor;
import app.http3.SessionRequestExecutor;
import app.providers.ProviderUrlBuilder;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import async.ConditionalTask;
import by.eltafen.android.xcore.source.DataSourceRequest;
import functional.c_2;
import di.inject.b_2;

public class CacheControlTask extends ConditionalTask {

    public final String cacheKey;
    public final c_2<ProviderUrlBuilder> service = b_2.B(ProviderUrlBuilder.class, null, null, 6);

    public CacheControlTask(String oid) {
        cacheKey = oid;
    }

    @Override
    public Object doWork() throws Exception {
        String url = service.getValue().getProviderUrl(cacheKey);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.forceUpdate(true);
        // When this value is read as milliseconds it is 24 × 60 × 60 × 1000, that is, one day.
        request.useCacheValidatiorsForRefresh(86_400_000L);
        // The classes are stored as Class objects under fixed parameter keys rather than as
        // instances.
        request.params.putSerializable("___processorkey", ShortProviderProcessor.class);
        request.params.putSerializable("___datasourcekey", SessionRequestExecutor.class);
        builder.request = request;
        builder.execute();
        return null;
    }

}
