/*
 * Serves one recommendation lane, built from an OespReng feed entry, to subscribers and to direct
 * callers. onUriChanged refetches without clearing the cache and sends the resulting LaneModel, or
 * null, to subscribers. executeChecked refetches with the cache flush flag set and returns the
 * model to its caller. Both paths go through fetchRecommendations, which reads the repository from
 * the lazy client.
 */
package app.cytenor;

import android.net.Uri;

import app.data.repository.ContentRepository;
import app.observer.UriObservable;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;
import com.ralrevex.orionandroid.xcore.gson.cq.OespReng;
import com.ralrevex.orionandroid.model.tilelines.GeneralRecommendationModel;
import com.ralrevex.orionandroid.model.tilelines.LaneModel;

import java.util.List;
import java.util.Map;

import recommendation.RecommendationRequestParams;

public final class OespRengLane extends UriObservable implements zg0.d_2 {

    /**
     * Built from a ClientProvider over getKoin().I, so the repository is first resolved on the
     * first fetchRecommendations call, not at construction.
     */
    public final Lazy client;
    public final OespReng oespReng;
    public final int index;

    public OespRengLane(final OespReng oespReng, int index) {
        this.oespReng = oespReng;
        this.index = index;
        client = AppUtils.lazyValue(new ClientProvider(getKoin().I, null, null));
    }

    @Override
    public List<Uri> getUris() {
        // Lists the bookmark URI first and the view-state bookmark URI second.
        Uri[] uriArr = new Uri[2];
        Uri uri = BookMark.URI;
        uriArr[0] = uri;
        Uri uri2 = VPViewStateBookmark.Companion.getURI();
        uriArr[1] = uri2;
        return CollectionsKt.listOf(uriArr);
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri changedUri) {
        try {
            // Passing false keeps the cache, unlike executeChecked, which passes true.
            GeneralRecommendationModel generalRecommendationModel = fetchRecommendations(false);
            LaneModel model;
            // A null response still reaches subscribers, as a null model, instead of being
            // skipped.
            if (generalRecommendationModel == null) {
                model = null;
            } else {
                model = new LaneModel(
                        "oesp_reng",
                        index,
                        AppUtils.getLocalizedName(CursorUtils.getContext(), oespReng),
                        null,
                        null,
                        null,
                        null,
                        null,
                        generalRecommendationModel
                );
            }
            sendResultToSubscribers(model);
        } catch (Throwable th) {
            // A failed refresh is ignored.
            th.getMessage();
        }
    }

    /**
     * Copies the lane's name, index, offset, item limit, expandability and params into one request
     * and runs it synchronously through execute(). getMaxItems is unboxed, so a null limit throws
     * NullPointerException; onUriChanged swallows it, and executeChecked rethrows it.
     */
    public final GeneralRecommendationModel fetchRecommendations(boolean flush) throws Exception {
        String laneName = AppUtils.getLocalizedName(CursorUtils.getContext(), oespReng);
        int laneIndex = index;
        int startPosition = oespReng.getOffset();
        int amount = oespReng.getMaxItems().intValue();
        boolean expandable = oespReng.isExpandable();
        boolean deleteCache = flush;
        Map<String, String> allParams = oespReng.getParams();
        RecommendationRequestParams request = new RecommendationRequestParams(
                laneName, laneIndex, startPosition, amount, expandable, deleteCache, allParams
        );
        return ((ContentRepository) client.getValue()).getRecommendations(request).execute();
    }

    @Override
    public Object executeChecked() {
        try {
            LaneModel model;
            // Unlike onUriChanged, this call asks for the cache to be deleted.
            GeneralRecommendationModel generalRecommendationModel = fetchRecommendations(true);
            if (generalRecommendationModel == null) {
                model = null;
            } else {
                model = new LaneModel(
                        "oesp_reng",
                        index,
                        AppUtils.getLocalizedName(CursorUtils.getContext(), oespReng),
                        null,
                        null,
                        null,
                        null,
                        null,
                        generalRecommendationModel
                );
            }
            return model;
        } catch (Throwable throwable) {
            // sneakyThrow itself throws, so this throw statement is never reached; it only lets
            // the compiler accept the method's end. The caller gets the original exception, not a
            // wrapper.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    // Rethrows the original throwable unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
