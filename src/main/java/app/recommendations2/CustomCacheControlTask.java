/*
 * A background task that calls the recommendations activate URL and returns the processed result
 * as ContentValues. doWork builds a cacheable DataSourceRequest, picks the processor and data
 * source classes through its extras, and runs it synchronously with TaskLauncher using the context
 * from CursorUtils.
 */
package app.recommendations2;

import android.content.ContentValues;

import app.account.ApiUrls;
import app.dvr.data.DvrDataProcessor;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import async.ConditionalTask;
import di.inject.DependencyResolver;
import functional.Lazy;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class CustomCacheControlTask extends ConditionalTask {

    /**
     * ApiUrls is resolved lazily, so the lookup happens at the first doWork call rather than at
     * construction.
     */
    public final Lazy<ApiUrls> apiUrls = DependencyResolver.inject(ApiUrls.class, null, null, 6);

    @Override
    public Object doWork() throws Exception {
        ApiUrls apiUrlValue = this.apiUrls.getValue();
        String url = apiUrlValue.getRecommendationsActivateUrl();
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheable(true);
        request.setStarted(this.started);
        request.setTimeoutMillis(3000L);
        // The processor and data source are chosen by class through these two extras keys, whereas
        // RecommendationsRequestTask sets them on the builder instead.
        request.extras.putSerializable("___processorkey", DvrDataProcessor.class);
        request.extras.putSerializable("___datasourcekey", SessionRequestExecutor.class);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = request;
        return (ContentValues) builder.execute();
    }
}
