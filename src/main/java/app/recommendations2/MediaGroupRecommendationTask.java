/*
 * Builds a "you may also like" recommendation row for a media group. The constructor prepares two
 * lazy lookups from the root Koin scope, a ProgressSource and a StringCatalog, and executeChecked
 * resolves them only when it needs them. Recommendations are loaded synchronously through
 * RecommendationsLoadTask, but only for media type 4 while the ProgressSource reports paused. Any
 * other type, a source that is not paused, or a null or empty list gives null.
 */
package app.recommendations2;

import com.ralrevex.orionandroid.model.tilelines.GeneralRecommendationModel;

import java.util.List;

import app.di.scope.KoinScope;
import app.kotlin.internal.Intrinsics;
import app.metrics.StringCatalog;
import app.playback4.ProgressSource;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import functional.Lazy;

public final class MediaGroupRecommendationTask extends ThrowingTask implements KoinComponent {

    public final int mediaType;
    public final String mediaGroupId;
    public final Lazy featureFlags;
    public final Lazy recommendationsApi;

    public MediaGroupRecommendationTask(int mediaType, String mediaGroupId) {
        super();
        Intrinsics.checkNotNullParameter(mediaGroupId, "mediaGroupId");
        this.mediaType = mediaType;
        this.mediaGroupId = mediaGroupId;
        KoinScope featureFlagsScope = AppUtils.getKoinContext().rootScope;
        this.featureFlags = AppUtils.lazyValue(new FeatureFlagsLazy(featureFlagsScope, null, null));
        KoinScope stringCatalogScope = AppUtils.getKoinContext().rootScope;
        this.recommendationsApi = AppUtils.lazyValue(new StringCatalogLazy(stringCatalogScope, null, null));
    }

    @Override
    public Object executeChecked() {
        int type = this.mediaType;
        GeneralRecommendationModel model = null;
        // The && short-circuits, so ProgressSource is resolved only for media type 4, and isPaused
        // must be true before anything is loaded.
        if (type == 4 && ((ProgressSource) this.featureFlags.getValue()).isPaused()) {
            List list = (List) new RecommendationsLoadTask(this.mediaGroupId, 6, -1, 0, 2, false, java.util.Collections.emptyMap()).execute();
            // The ternary yields 0 only for a non-empty list, so null and empty results leave
            // model null and StringCatalog is never resolved.
            if ((list != null && !list.isEmpty() ? 0 : 1) == 0) {
                String title = ((StringCatalog) this.recommendationsApi.getValue()).getYouMayAlsoLikeTitle();
                // The row gets id -1 and showAll false, with its title taken from StringCatalog.
                model = new GeneralRecommendationModel(-1, title, false, list);
            }
        }
        return model;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
