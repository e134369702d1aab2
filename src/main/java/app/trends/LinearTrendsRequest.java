package app.trends;

import com.ralrevex.orionandroid.model.recordings.RecordingResolution;

import app.dvr.data.TrendsSyncHandler;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import async.ConditionalTask;
import by.eltafen.android.xcore.source.DataSourceRequest;
import di.inject.DependencyResolver;
import kotlin.Lazy;

/**
 * Fetches one range of the trends listings and stores it through TrendsSyncHandler, which replaces
 * the stored trends. The range is 1-based and inclusive: offset 0 and count 18 ask for 1-18.
 */
public final class LinearTrendsRequest extends ConditionalTask {
    public final Lazy<TrendsUrls> trendsUrls = DependencyResolver.inject(TrendsUrls.class, null, null, 6);
    public final int offset;
    public final int count;
    public final long cacheExpiration;
    public final boolean personalized;

    public LinearTrendsRequest(int offset, int count, long cacheExpiration, boolean personalized) {
        this.offset = offset;
        this.count = count;
        this.cacheExpiration = cacheExpiration;
        this.personalized = personalized;
    }

    @Override
    public Object doWork() throws Exception {
        String resolution = RecordingResolution.getResolutionSubsetString(SessionState.getInstance().getRecordingResolution());
        String url = trendsUrls.getValue().buildListingsUrl(offset + 1, offset + count, personalized, resolution);
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheExpiration(cacheExpiration);
        request.setForceRefresh(forceUpdate);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = request;
        builder.resultClass = TrendsSyncHandler.class;
        builder.serviceClass = SessionRequestExecutor.class;
        return builder.execute();
    }
}
