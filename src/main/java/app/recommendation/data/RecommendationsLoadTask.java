/*
 * Runs one recommendations request, then reads the recommendation table and maps each row to an
 * item with RecommendationItemMapper. It returns a Pair of the recommendation type taken from the
 * response and the list of items. The mapper's four dependencies come from the root Koin scope
 * through the provider functions; they are wrapped as lazy values but resolved at once in the
 * constructor.
 */
package app.recommendation.data;

import com.ralrevex.orionandroid.viewmodel.ralritec.recommendations.VPRecommendationDbEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.actions2.ActionMapper;
import app.async.BookmarkObservable;
import app.cursor2.CursorWrapper2;
import app.format.DateTimeFormatting;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import app.profiles2.ProfileManager;
import app.theme2.CursorUtils;
import app.query.Query;
import text.StringFormatter;
import app.util2.AppUtils;

public final class RecommendationsLoadTask extends BookmarkObservable implements KoinComponent {
    /**
     * These request parameters are passed unchanged to RecommendationsRequest on each execution;
     * id is checked non-null, while source and offset are not checked.
     */
    public final String requestId;
    public final String source;
    public final boolean timeShifted;
    public final boolean extended;
    public final boolean forceRefresh;
    public final int limit;
    public final Integer offset;
    /**
     * Each lazy resolves one type from the root scope: DateTimeFormatting, StringCatalog,
     * ConfigProvider and StringFormatter, in that order.
     */
    public final Lazy profileRepository;
    public final Lazy contentRepository;
    public final Lazy entitlementRepository;
    public final Lazy sessionRepository;
    /**
     * Shared by every RecommendationRowAppender to turn the cursor's current row into an item.
     */
    public final RecommendationItemMapper recommendationsFactory;

    public RecommendationsLoadTask(String id, String source, boolean timeShifted, boolean extended, boolean forceRefresh, int limit, Integer offset) {
        super();
        Intrinsics.checkNotNullParameter(id, "id");
        this.requestId = id;
        this.source = source;
        this.timeShifted = timeShifted;
        this.extended = extended;
        this.forceRefresh = forceRefresh;
        this.limit = limit;
        this.offset = offset;
        Scope rootScope = getKoin().I.scope;
        this.profileRepository = AppUtils.lazyValue(new ProfileRepositoryProvider(rootScope, null, null));
        Scope rootScope2 = getKoin().I.scope;
        this.contentRepository = AppUtils.lazyValue(new ContentRepositoryProvider(rootScope2, null, null));
        Scope rootScope3 = getKoin().I.scope;
        this.entitlementRepository = AppUtils.lazyValue(new EntitlementRepositoryProvider(rootScope3, null, null));
        Scope rootScope4 = getKoin().I.scope;
        this.sessionRepository = AppUtils.lazyValue(new SessionRepositoryProvider(rootScope4, null, null));
        // Calling getValue on all four lazies performs the Koin lookups here, so a missing
        // definition fails the constructor rather than the first row mapping.
        this.recommendationsFactory = new RecommendationItemMapper(new ActionMapper(), (DateTimeFormatting) this.profileRepository.getValue(), (StringCatalog) this.contentRepository.getValue(), (ConfigProvider) this.entitlementRepository.getValue(), (StringFormatter) this.sessionRepository.getValue());
    }

    @Override
    public Object executeChecked() {
        Object responseResult;
        try {
            // Any throwable from the request is caught and turned into a failure value by
            // createFailure, which throwOnFailure checks before the cast below.
            responseResult = (RecommendationsResponse2) new RecommendationsRequest(this.requestId, this.source, this.timeShifted, this.extended, this.forceRefresh, this.limit, this.offset).runIfEnabled();
        } catch (Throwable th) {
            responseResult = AppUtils.createFailure(th);
        }
        AppUtils.throwOnFailure(responseResult);
        RecommendationsResponse2 recommendationsResponse = (RecommendationsResponse2) responseResult;
        Query query = CursorUtils.newQuery();
        Objects.requireNonNull(VPRecommendationDbEntity.Companion);
        query.table = VPRecommendationDbEntity.TABLE;
        // first() may return null, in which case no rows are mapped and the item list stays empty.
        CursorWrapper2 cursor = query.first();
        String typeName = recommendationsResponse == null ? null : recommendationsResponse.getType();
        // Only a response type equal to COLLABORATIVE's type string selects it; any other value,
        // including a null response, selects MORE_LIKE_THIS.
        RecommendationType type = RecommendationType.COLLABORATIVE;
        if (!Intrinsics.areEqual(typeName, type.getType())) {
            type = RecommendationType.MORE_LIKE_THIS;
        }
        // The row appenders fill this list through the cursor mapper; it, not the mapper's
        // returned rows, is what the task returns.
        ArrayList arrayList = new ArrayList();
        if (cursor != null) {
            RecommendationCursorMapper cursorMapper = new RecommendationCursorMapper(arrayList, this);
            Object rows;
            // The cursor is always closed, passing along any failure from the mapping.
            try {
                rows = cursorMapper.invoke(cursor);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    AppUtils.closeFinally(cursor, th);
                }
            }
            // On success the cursor is closed with no pending error.
            AppUtils.closeFinally(cursor, null);
            List rowList = (List) rows;
        }
        return new Pair(type, arrayList);
    }

    @Override
    public KoinScopeManager getKoin() {
        // Returns the app's Koin context from AppUtils; the constructor uses it for every scope
        // lookup.
        return AppUtils.getKoinContext();
    }

    @Override
    public ProfileManager.ProfileListener getBookmark() {
        return null;
    }
}
