/*
 * Toggles one item's watchlist membership on the server from its current state: it runs the state
 * call, sends a DELETE when the item is present and a POST otherwise, then reloads the watchlist
 * into the local cache. The state call is then run a second time and must equal the intended
 * state, or the task fails with IllegalStateException; otherwise the intended state is returned.
 */
package watchlist;

import app.task.CancellableTask;
import app.task.ThrowingTask;

import com.ralrevex.orionandroid.model.model.MediaType;

import app.util.CommonExtensionsKt;
import app.theme2.CursorUtils;
import app.query.TaskLauncher;
import app.http3.SessionRequestExecutor;
import app.dvr.data.WatchListParser;
import by.eltafen.android.xcore.source.DataSourceRequest;
import request.cache.DeleteRequest;
import request.cache.PostRequest;
import oesp.OespUrls;
import app.parse.gson.EmptyResultCallback;

import kotlin.NoWhenBranchMatchedException;

public final class WatchlistToggleCall extends ThrowingTask {
    public final String itemId;
    public final MediaType mediaType;
    public final CancellableTask<Boolean> stateCall;

    public WatchlistToggleCall(String itemId, MediaType mediaType, CancellableTask<Boolean> watchlistItemStateCall) {
        rf0.Intrinsics.C(itemId, "itemId");
        rf0.Intrinsics.C(mediaType, "mediaType");
        rf0.Intrinsics.C(watchlistItemStateCall, "watchlistItemStateCall");
        this.itemId = itemId;
        this.mediaType = mediaType;
        this.stateCall = watchlistItemStateCall;
    }

    /**
     * Shared by the add and remove requests, whose reply is handled by EmptyResultCallback; the
     * cache reload below uses WatchListParser instead.
     */
    public final void sendRequest(DataSourceRequest sourceRequest) throws Exception {
        TaskLauncher.RequestBuilder create = TaskLauncher.create(CursorUtils.getContext());
        create.request = sourceRequest;
        create.serviceClass = SessionRequestExecutor.class;
        create.resultClass = EmptyResultCallback.class;
        create.execute();
    }

    @Override
    public Object executeChecked() throws Exception {
        Boolean execute = this.stateCall.execute();
        rf0.Intrinsics.checkNotNullExpressionValue(execute, "watchlistItemStateCall.execute()");
        boolean inWatchlist = false;
        // True from the state call means present, so the item is removed and inWatchlist stays
        // false.
        if (execute.booleanValue()) {
            sendRequest(new DeleteRequest(OespUrls.watchLaterUrl(this.itemId)));
        } else {
            String uri = OespUrls.baseBuilder().appendPath("watchlists").appendPath("later").appendPath("entries").build().toString();
            int ordinal = this.mediaType.ordinal();
            String bodyFormat;
            // The body key follows the media type ordinal: 0 to 2 send mediaItem, 3 and 5
            // mediaGroup, 4 listing, and any other ordinal throws NoWhenBranchMatchedException
            // before a request is sent. Example: id x with ordinal 4 gives {"listing":{"id":"x"}}.
            if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                bodyFormat = "{\"mediaItem\":{\"id\":\"%s\"}}";
            } else if (ordinal == 3) {
                bodyFormat = "{\"mediaGroup\":{\"id\":\"%s\"}}";
            } else if (ordinal == 4) {
                bodyFormat = "{\"listing\":{\"id\":\"%s\"}}";
            } else if (ordinal == 5) {
                bodyFormat = "{\"mediaGroup\":{\"id\":\"%s\"}}";
            } else {
                throw new NoWhenBranchMatchedException();
            }
            String body = CommonExtensionsKt.formatLocale(bodyFormat, new Object[]{this.itemId}, null, 2);
            sendRequest(new PostRequest(uri, body));
            inWatchlist = true;
        }
        // Reload the watchlist entries into the local cache
        DataSourceRequest cacheRequest = new DataSourceRequest(OespUrls.watchLaterUrl(null), "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        TaskLauncher.RequestBuilder create = TaskLauncher.create(CursorUtils.getContext());
        create.request = cacheRequest;
        create.serviceClass = SessionRequestExecutor.class;
        create.resultClass = WatchListParser.class;
        create.execute();
        // The check runs after the reload, so it compares against the state read after both
        // requests; a mismatch fails the task even though the add or remove was already sent.
        if (!rf0.Intrinsics.areEqual(this.stateCall.execute(), inWatchlist)) {
            throw new IllegalStateException("Actual and required states of Watchlist entry do not match");
        }
        return inWatchlist;
    }
}
