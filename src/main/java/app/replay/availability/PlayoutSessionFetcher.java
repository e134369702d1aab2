/*
 * Requests a replay playout session for one listing over HTTP and returns the resulting playback
 * info. doWork builds a replay URL from the listing id, ABR type and session mode, and wraps it in
 * a cacheable request that carries the same three values as params. The request runs through a
 * session request executor with SessionResult as its result class. The inherited started flag, set
 * by the caller before running, is passed as the force-update flag, so a true value skips the
 * cached response.
 */
package app.replay.availability;

import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;

import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.http3.SessionRequestExecutor;
import async.ConditionalTask;
import by.eltafen.android.xcore.source.DataSourceRequest;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import playout.PlayoutUrlBuilder;
import recording.playback.model.RecordingPlaybackInfo;
import session.SessionResult;

public class PlayoutSessionFetcher extends ConditionalTask {
    /**
     * Resolved lazily, so the URL builder is looked up on the first doWork call and reused after
     * that.
     */
    public final Lazy<PlayoutUrlBuilder> playoutUrlBuilder = DependencyResolver.inject(PlayoutUrlBuilder.class, null, null, 6);
    public final String listingId;
    public final PlayoutSessionMode playoutSessionMode;
    public final String abrType;
    
    public PlayoutSessionFetcher(String listingId, String abrType, PlayoutSessionMode playoutSessionMode) {
        this.listingId = listingId;
        this.playoutSessionMode = playoutSessionMode;
        this.abrType = abrType;
    }

    @Override
    public Object doWork() throws Exception {
        final TaskLauncher.RequestBuilder requestBuilder = TaskLauncher.create(CursorUtils.getContext());
        requestBuilder.serviceClass = SessionRequestExecutor.class;
        requestBuilder.resultClass = SessionResult.class;
        final String s = this.playoutUrlBuilder.getValue().buildReplayUrl(listingId, abrType, playoutSessionMode);
        final DataSourceRequest request = new DataSourceRequest(s, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.checkKey("EXTRA_ID");
        request.params.putString("EXTRA_ID", listingId);
        request.checkKey("PLAYOUT_SESSION_MODE");
        request.params.putString("PLAYOUT_SESSION_MODE", playoutSessionMode.getMode());
        request.checkKey("ABR_TYPE");
        request.params.putString("ABR_TYPE", this.abrType);
        request.setCacheable(true);
        // Cached responses stay valid for 180000 ms, which is three minutes.
        request.setCacheExpiration(180000L);
        request.setForceUpdate(started);
        requestBuilder.request = request;
        return (RecordingPlaybackInfo) requestBuilder.execute();
    }
}
