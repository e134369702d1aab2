/*
 * Requests the parental rating groups from the rating groups URL as a cacheable request, parses
 * them with ParentalRatingGroupProcessor and returns a ParentalRatingGroupResponse.
 */
package renbetec;

import app.account.ApiUrls;
import app.dvr.data.ParentalRatingGroupProcessor;
import app.http3.SessionRequestExecutor;
import functional.Lazy;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import async.ConditionalTask;
import by.eltafen.android.xcore.source.DataSourceRequest;
import di.inject.DependencyResolver;
import com.ralrevex.orionandroid.xcore.gson.response.ParentalRatingGroupResponse;

public class ParentalRatingGroupsFetch extends ConditionalTask {

    /**
     * Injected through DependencyResolver and resolved on the first getValue call.
     */
    public final Lazy<ApiUrls> userApiLazy = DependencyResolver.inject(ApiUrls.class, null, null, 6);

    @Override
    public Object doWork() throws Exception {
        DataSourceRequest dataSourceRequest = new DataSourceRequest(userApiLazy.getValue().getRatingGroupsUrl(),
                "XCORE_CUSTOM_CACHE_CONTROL_VERSION");

        dataSourceRequest.setCacheable(true);
        // 86,400,000 ms is 24 hours.
        dataSourceRequest.setMaxAge(86400000L);
        // started is inherited. ParentalRatingGroupsQuery sets it to true before running this
        // task, which forces a refresh past the cache.
        dataSourceRequest.setForceRefresh(started);

        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = dataSourceRequest;
        builder.resultClass = ParentalRatingGroupProcessor.class;
        builder.serviceClass = SessionRequestExecutor.class;
        return (ParentalRatingGroupResponse) builder.execute();
    }
}
