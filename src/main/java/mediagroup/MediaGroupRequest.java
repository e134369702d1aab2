/*
 * A task that loads one page of a media group feed. The constructor copies the feed id, params,
 * page size and offset from an OespMediagroup and takes the recording resolution from SessionState
 * at that moment. doWork builds the page URL through MediaGroupUrls and wraps it in a
 * DataSourceRequest. It then runs the request through TaskLauncher with SessionRequestExecutor as
 * the service class and RecommendationLoader as the result class, and returns the outcome as a
 * JalneRoResponse.
 */
package mediagroup;

import com.ralrevex.orionandroid.xcore.gson.cq.OespMediagroup;
import com.ralrevex.orionandroid.xcore.gson.cq.Params;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.xcore.gson.response.JalneRoResponse;

import app.zendatra.MediaGroupUrls;
import app.recommendations.RecommendationLoader;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.session5.SessionState;

import async.ConditionalTask;

import java.util.concurrent.TimeUnit;

import app.http3.SessionRequestExecutor;

public class MediaGroupRequest extends ConditionalTask {

    public final ff0.c_2<MediaGroupUrls> catalogLazy;

    public final Params params;
    public final int maxItems;
    public final int offset;
    public final String feedId;
    public final String resolution;
    public final int depth;

    public MediaGroupRequest(final OespMediagroup pMediagroup, final int pDepth) {
        catalogLazy = lh0.b_2.B(MediaGroupUrls.class, null, null, 6);
        feedId = pMediagroup.getFeedId();
        params = pMediagroup.getParams();
        maxItems = pMediagroup.getMaxItems();
        // Stored one above the media group's offset, so an offset of 0 is requested as 1.
        offset = pMediagroup.getOffset() + 1;
        depth = pDepth;
        // Taken once here, so later resolution changes in the session do not reach this request.
        resolution = RecordingResolution.getResolutionSubsetString(SessionState.getInstance().getRecordingResolution());
    }

    @Override
    public JalneRoResponse doWork() throws Exception {
        String url =
                catalogLazy.getValue().buildFeedPageUrl(feedId, offset, maxItems, params, resolution);
        by.eltafen.android.xcore.source.DataSourceRequest request = new by.eltafen.android.xcore.source.DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        RecommendationLoader load = lh0.b_2.I(RecommendationLoader.class, null, null, 6);

        request.b(true);
        // One day in milliseconds, 86,400,000, is passed to request.a.
        request.a(TimeUnit.DAYS.toMillis(1));
        // forceUpdate is inherited from ConditionalTask.
        request.c(forceUpdate);
        // The depth is set as maxPositions on the RecommendationLoader fetched here.
        load.maxPositions = depth;
        TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getAppContext());
        launcher.serviceClass = SessionRequestExecutor.class;
        launcher.resultClass = RecommendationLoader.class;
        launcher.request = request;
        return (JalneRoResponse) launcher.execute();
    }
}
