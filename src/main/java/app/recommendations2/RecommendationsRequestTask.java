/*
 * Fetches recommendations of one type from a given URL and returns the parsed
 * RecommendationsResponse. doWork builds a cacheable request, tags it with the recommendation
 * type, and runs it synchronously through TaskLauncher. It uses SessionRequestExecutor as the
 * service and RecommendationsProcessor as the result class.
 */
package app.recommendations2;

import com.ralrevex.orionandroid.xcore.gson.response.RecommendationsResponse;
import com.ralrevex.orionandroid.xcore.impl.processor.RecommendationsProcessor;

import app.datasource2.UriProcessorResolver;
import app.http3.SessionRequestExecutor;
import app.kotlin.internal.Intrinsics;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import async.ConditionalTask;
import by.eltafen.android.xcore.source.DataSourceRequest;

public final class RecommendationsRequestTask extends ConditionalTask {

    public final String url;
    public final String recommendationType;

    public RecommendationsRequestTask(String url, String recommendationType) {
        super();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(recommendationType, "recommendationType");
        this.url = url;
        this.recommendationType = recommendationType;
    }

    @Override
    public Object doWork() throws Exception {
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheable(true);
        request.setTimeoutMillis(0x5265C00L); // one day in milliseconds
        request.setStarted(started);
        String type = recommendationType;
        // The key registered here has the same name as the extra set on the next line, which
        // carries the type.
        request.addCacheKey("recommendationType");
        request.extras.putString("recommendationType", type);
        request.sizeProvider = new UriProcessorResolver();
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        // Unlike CustomCacheControlTask, the service and result classes are set on the builder
        // rather than passed through request extras.
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = RecommendationsProcessor.class;
        builder.request = request;
        RecommendationsResponse response = (RecommendationsResponse) builder.execute();
        return response;
    }
}
