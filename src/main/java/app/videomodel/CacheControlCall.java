/*
 * Fetches playback info for one media item from a VOD URL built by the injected PlayoutUrlBuilder.
 * The request runs through TaskLauncher with SessionRequestExecutor as the service and
 * PlaybackInfoParser as the result class. The item id, session mode string and ABR type travel as
 * request extras. The request allows the cache, and the inherited forceUpdate value, set before
 * the task runs, is passed on.
 */
package app.videomodel;

import android.text.format.DateUtils;

import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;

import async.ConditionalTask;

import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

import di.inject.DependencyResolver;

import functional.Lazy;

import parser.PlaybackInfoParser;

import playout.PlayoutUrlBuilder;

public class CacheControlCall extends ConditionalTask {

    public final String mediaItemId;
    public final String abrType;
    public final PlayoutSessionMode sessionMode;
    /**
     * Resolved lazily; the builder is obtained only when doWork calls getValue.
     */
    public final Lazy<PlayoutUrlBuilder> service = DependencyResolver.inject(PlayoutUrlBuilder.class, null, null, 6);

    public CacheControlCall(String mediaItemId, String abrType, PlayoutSessionMode sessionMode) {
        this.mediaItemId = mediaItemId;
        this.abrType = abrType;
        this.sessionMode = sessionMode;
    }

    @Override
    public Object doWork() throws Exception {
        final String url = this.service.getValue().buildVodUrl(mediaItemId, abrType, sessionMode);

        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = PlaybackInfoParser.class;
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        // Each extra key is prepared before its value is put into request.extras, and the same
        // pair of calls repeats for all three keys.
        request.prepareExtra("EXTRA_ID");
        request.extras.putString("EXTRA_ID", mediaItemId);
        String mode = sessionMode.getMode();
        request.prepareExtra("PLAYOUT_SESSION_MODE");
        request.extras.putString("PLAYOUT_SESSION_MODE", mode);
        request.prepareExtra("ABR_TYPE");
        request.extras.putString("ABR_TYPE", abrType);
        request.setUseCache(true);
        // 3 * MINUTE_IN_MILLIS gives a 180000 ms timeout.
        request.setTimeout(3 * DateUtils.MINUTE_IN_MILLIS);
        // forceUpdate is inherited from ConditionalTask
        request.setForceUpdate(forceUpdate);
        builder.request = request;

        return builder.execute();
    }
}
