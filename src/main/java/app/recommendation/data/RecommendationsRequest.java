/*
 * Builds and runs one recommendations query as a conditional task: doWork reads the cached
 * customer and active profile, picks a site view, content filter and optional two-hour time
 * window, asks the URL provider for a request URL, then runs it through TaskLauncher and returns
 * the parsed response. Its seven collaborators are resolved from the Koin root scope through
 * getKoin, but only when doWork first reads them.
 */
package app.recommendation.data;

import app.customer.PersonalizationCustomer;
import app.cq5.ConfigProvider;
import app.picker.request.MoreLikeThisRequestParams;
import app.profiles2.ProfileManager;
import app.query.TaskLauncher;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.settings3.AppSettings2;
import app.util2.AppUtils;
import async.ConditionalTask;
import auth.SessionDataSource;
import by.eltafen.android.xcore.source.DataSourceRequest;
import personalization.PersonalizationCustomerCalls;
import time.ClockService;
import url.recommendation.UrlProvider;

import com.ralrevex.orionandroid.model.recordings.RecordingResolution;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.koin.core.scope.Scope;

public final class RecommendationsRequest extends ConditionalTask implements KoinComponent {

    public final String id;
    public final String source;
    public final boolean timeShifted;
    public final boolean extended;
    public final boolean forceRefresh;
    public final int limit;
    public final Integer offset;

    /**
     * Each Lazy holds the root scope captured in the constructor and looks its dependency up on
     * the first getValue call, so no lookup happens until doWork runs.
     */
    public final Lazy<ProfileManager> account;
    public final Lazy<AccountCapabilities> settings;
    public final Lazy<ConfigProvider> playback;
    public final Lazy<UrlProvider> cacheControl;
    public final Lazy<PersonalizationCustomerCalls> sessionManager;
    public final Lazy<ClockService> clock;
    public final Lazy<AppSettings2> config;

    public RecommendationsRequest(
        String id,
        String source,
        boolean timeShifted,
        boolean extended,
        boolean forceRefresh,
        int limit,
        Integer offset
    ) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.source = source;
        this.timeShifted = timeShifted;
        this.extended = extended;
        this.forceRefresh = forceRefresh;
        this.limit = limit;
        this.offset = offset;

        // getKoin is called here while the object is being built, so the app-wide Koin context
        // must already exist when a request is created.
        Scope accountScope = getKoin().getRootScope();
        account = LazyKt.lazy(() -> accountScope.<ProfileManager>get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null));
        Scope settingsScope = getKoin().getRootScope();
        settings = LazyKt.lazy(() -> settingsScope.<AccountCapabilities>get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null));
        Scope playbackScope = getKoin().getRootScope();
        playback = LazyKt.lazy(() -> playbackScope.<ConfigProvider>get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
        Scope cacheControlScope = getKoin().getRootScope();
        cacheControl = LazyKt.lazy(() -> cacheControlScope.<UrlProvider>get(Reflection.getOrCreateKotlinClass(UrlProvider.class), null, null));
        Scope sessionManagerScope = getKoin().getRootScope();
        sessionManager = LazyKt.lazy(() -> sessionManagerScope.<PersonalizationCustomerCalls>get(Reflection.getOrCreateKotlinClass(PersonalizationCustomerCalls.class), null, null));
        Scope clockScope = getKoin().getRootScope();
        clock = LazyKt.lazy(() -> clockScope.<ClockService>get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null));
        Scope configScope = getKoin().getRootScope();
        config = LazyKt.lazy(() -> configScope.<AppSettings2>get(Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null));
    }

    @Override
    public RecommendationsResponse2 doWork() throws Exception {
        PersonalizationCustomer customerInfo = sessionManager.getValue().getCachedCustomer();
        String activeProfileId = account.getValue().getActiveProfileId();
        String customerId = customerInfo == null ? null : customerInfo.customerId;

        // A missing or empty profile or customer id ends the task with null before any URL is
        // built or any network call is made.
        if (activeProfileId == null || activeProfileId.length() == 0 || customerId == null || customerId.length() == 0) {
            return null;
        }

        Long endTime;
        Long startTime;

        // Non-time-shifted requests keep 2; the time-shifted branch replaces it with 1, or 102
        // when extended.
        int siteView = 2;
        List<Integer> contentFilter;

        if (timeShifted) {
            siteView = extended ? 102 : 1;
            contentFilter = CollectionsKt.listOf(1, 2, 102);
            long currentTime = clock.getValue().getCurrentTime();
            // window from now to two hours ahead, in seconds
            startTime = currentTime / 1000L;
            // The two hours are added in milliseconds before integer division, e.g. currentTime
            // 1,000,000 gives startTime 1000 and endTime (7,200,000 + 1,000,000) / 1000 = 8200.
            endTime = (2 * 3600000L + currentTime) / 1000L;
        } else {
            contentFilter = CollectionsKt.listOf(2, 102);
            startTime = null;
            endTime = null;
        }

        // "ALL" is sent only when external providers are included and the account reports offline;
        // in every other case the clause is null.
        String packageClauses = playback.getValue().getIncludeExternalProvider() && settings.getValue().isOffline() ? "ALL" : null;

        UrlProvider urlProvider = cacheControl.getValue();
        String sessionId = config.getValue().getSessionId();
        RecordingResolution resolution = SessionState.getInstance().getRecordingResolution();
        String recordingResolution = resolution == null ? null : resolution.toString();

        // source is passed only when siteView is 1 or 102, which happens only on the time-shifted
        // path. A null offset falls back to siteView, e.g. a non-time-shifted request with no
        // offset sends 2.
        String recommendationsUrl = urlProvider.getRecommendationsUrl(
            new MoreLikeThisRequestParams(
                customerId,
                activeProfileId,
                siteView == 1 || siteView == 102 ? source : null,
                id,
                offset == null ? siteView : offset.intValue(),
                limit,
                false,
                contentFilter,
                sessionId,
                startTime,
                endTime,
                recordingResolution,
                packageClauses,
                forceRefresh
            )
        );

        // execute runs the HTTP request with SessionDataSource and parses it with
        // RecommendationTableHandler; if it returns anything other than a
        // RecommendationsResponse2, the cast throws ClassCastException.
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(AppUtils.getContext());
        builder.request = new DataSourceRequest(recommendationsUrl, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        builder.serviceClass = SessionDataSource.class;
        builder.resultClass = RecommendationTableHandler.class;
        return (RecommendationsResponse2) builder.execute();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
