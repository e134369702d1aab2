/*
 * Produces an "oesp_jalnero" LaneModel wrapping a FeedModel for one OespMediagroup. loadLane
 * builds FeedModelParams from the media group and asks the FeedLoader for a subscribable task. It
 * subscribes a listener that pushes later non-null results as lanes, then executes the task once
 * for the immediate result. executeChecked uses the constructor's replay flag, while a change on
 * either bookmark URI reloads with replay forced to true.
 */
package app.cytenor;

import android.content.Context;
import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;
import com.ralrevex.orionandroid.xcore.gson.cq.OespMediagroup;
import com.ralrevex.orionandroid.model.feeds.FeedModel;
import com.ralrevex.orionandroid.model.tilelines.LaneModel;

import java.util.List;

import app.task.BaseSubscriber;
import app.task.Subscribable;
import app.observer.UriObservable;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import app.feed.loader.FeedLoader;
import app.feed.model.FeedModelParams;
import app.feed.model.FeedSource;
import kotlin.Lazy;
import app.kotlin.stdlib.Result;
import kotlin.Unit;
import kotlin.collections.ArraysKt;

public final class OespMediaGroupLane extends UriObservable implements zg0.d_2 {
    public final OespMediagroup oespMediaGroup;
    public final int position;
    public final boolean replay;
    /**
     * The value comes from a provider built over getKoin().I, and that provider returns the
     * FeedLoader.
     */
    public final Lazy feedLoaderLazy = AppUtils.lazyValue(new OespFeedLoaderProvider(getKoin().I, null, null));

    public OespMediaGroupLane(OespMediagroup oespMediaGroup, int position, boolean replay) {
        super();

        this.oespMediaGroup = oespMediaGroup;
        this.position = position;
        this.replay = replay;
    }

    @Override
    public List<Uri> getUris() {
        Uri uri = BookMark.URI;

        Uri uri2 = VPViewStateBookmark.Companion.getURI();

        // A change on either bookmark URI triggers a reload.
        return ArraysKt.asList(new Uri[]{uri, uri2});
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        Object result;
        try {
            // Reloads with replay forced to true, whatever the constructor flag. A failure is
            // wrapped in a failure result and only its message is read, so subscribers hear
            // nothing of it.
            sendResultToSubscribers(loadLane(true));
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = AppUtils.failureResult(th);
        }

        Throwable error = Result.exceptionOrNull(result);
        if (error != null) {
            error.getMessage();
        }
    }

    public final LaneModel toLane(FeedModel feedModel, String localizedName) {
        // The FeedModel goes in the seventh slot, and the title is the localized name computed in
        // loadLane.
        return new LaneModel("oesp_jalnero", position, localizedName, null, null, null, feedModel, null, null);
    }

    public final LaneModel loadLane(boolean replay) throws Exception {
        Context context = CursorUtils.get();

        String localizedName = AppUtils.getLocalizedName(context, oespMediaGroup);

        // The caller's replay flag and the group's own getIsReplay() are separate values. Only
        // getIsReplay() picks the source type: REPLAY_TV when true, EMPTY otherwise.
        final FeedModelParams feedModelParams = new FeedModelParams(oespMediaGroup.getFeedId(), localizedName, position,
                oespMediaGroup.getOffset(), ((Number) oespMediaGroup.getMaxItems()).intValue(), false, oespMediaGroup.isExpandable(), replay, oespMediaGroup.getDefaultSorting(),
                oespMediaGroup.getParams(), oespMediaGroup.getIsReplay() ? FeedSource.Type.REPLAY_TV : FeedSource.Type.EMPTY, null, 2048);
        FeedLoader value = (FeedLoader) feedLoaderLazy.getValue();

        final Subscribable<FeedModel> feedCall = value.load(feedModelParams);

        // Later non-null results from the task are pushed as lanes under the name computed above,
        // and null ones are dropped.
        feedCall.subscribe(new BaseSubscriber() {
            @Override
            public void onResult(Object result) {
                FeedModel feedModel = (FeedModel) result;
                if (feedModel != null) {
                    OespMediaGroupLane.this.sendResultToSubscribers(OespMediaGroupLane.this.toLane(feedModel, localizedName));
                }
            }
        });

        FeedModel feedModel = feedCall.execute();

        // The synchronous result is returned directly, and a null FeedModel becomes a null lane.
        return feedModel == null ? null : toLane(feedModel, localizedName);
    }

    @Override
    public Object executeChecked() throws Exception {
        // Uses the replay flag given to the constructor.
        return loadLane(replay);
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }
}
