/*
 * Fetches the watch-later list as a WatchListResponse through a cached session request, and
 * reports itself enabled only when SessionState says isPurchased.
 */
package watchlist;

import com.ralrevex.orionandroid.xcore.gson.response.WatchListResponse;

import async.ConditionalTask;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.dvr.data.WatchListParser;
import app.http3.SessionRequestExecutor;
import oesp.OespUrls;
import app.query.TaskLauncher;
import app.session5.SessionState;
import app.theme2.CursorUtils;

public class WatchListRequest extends ConditionalTask {

    /**
     * The cache-control version key handed to each DataSourceRequest; the no-argument constructor
     * supplies a fixed key.
     */
    public final String cacheControlVersionKey;

    public WatchListRequest() {
        this.cacheControlVersionKey = "XCORE_CUSTOM_CACHE_CONTROL_VERSION";
    }

    public WatchListRequest(String cacheControlVersionKey) {
        this.cacheControlVersionKey = cacheControlVersionKey;
    }

    @Override
    public Object doWork() throws Exception {
        TaskLauncher.RequestBuilder requestBuilder = TaskLauncher.create(CursorUtils.getContext());
        DataSourceRequest request = new DataSourceRequest(OespUrls.watchLaterUrl(null), cacheControlVersionKey);
        request.setCacheable(true);
        // Bypasses the cache whenever the inherited started flag is set.
        request.setForceUpdate(started);
        // Cached responses expire after 86400000 ms, which is 24 hours.
        request.setCacheExpiration(86400000L);

        requestBuilder.request = request;
        requestBuilder.resultClass = WatchListParser.class;
        requestBuilder.serviceClass = SessionRequestExecutor.class;
        // The parser class turns the response, the executor class sends it through the session,
        // and the result is cast to WatchListResponse.
        return (WatchListResponse) requestBuilder.execute();
    }

    @Override
    public boolean isEnabled() {
        // Reads the session singleton on each call, so the gate follows the current session state.
        return SessionState.getInstance().isPurchased();
    }
}
