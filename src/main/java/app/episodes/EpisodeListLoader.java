/*
 * Task whose result is a List produced by running a VodEpisodesLoadBlock coroutine over this
 * loader. The constructor validates a parent id and two indicator strings, captures session state
 * and the recording-resolution subset, and wraps ten Koin root-scope lookups in Lazy delegates.
 * Helpers build the sorted media-items URL, fetch that URL's response through a cached request,
 * and format rent prices, turning failures into null or an empty string.
 */
package app.episodes;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.xcore.gson.response.MediaItemsResponse;
import com.ralrevex.orionandroid.xcore.impl.processor.MediaItemsSeriesProcessor;

import java.util.List;

import app.cq5.ConfigProvider;
import app.di.scope.KoinScope;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.http3.SessionRequestExecutor;
import app.cursor2.IntRange;
import app.fragment.ViewFragmentKt;
import app.format.PriceFormatter;
import app.kotlin.internal.Intrinsics;
import oesp.OespUrls;
import app.permission.PermissionChecker;
import app.query.TaskLauncher;
import app.query.util.StringUtils;
import functional.Lazy;
import app.rent.RentOffer;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.task.ThrowingTask;
import text.StringFormatter;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class EpisodeListLoader extends ThrowingTask implements KoinComponent {
    public static final EpisodeListLoader INSTANCE = null;
    /**
     * Column list for the episode cursor; each COALESCE takes the first non-null value per row,
     * e.g. START_TIME is latestBroadcastStartTime when set and airDate otherwise. The last column
     * is SQL built by SharedSQLKt from an empty first argument and the alias IS_GO_PLAYABLE.
     */
    public static final String[] PROJECTION = {"_id", "real_id", "COALESCE ( latestBroadcastStartTime, airDate) AS START_TIME", "latestBroadcastEndTime", "isDrateRen", "mediaGroupId", "mergedId", "isAdult", "secondaryTitle", "title", "isEst", "IMAGE_PORTRAIT", "IMAGE_LAND", "IMAGE_URL_LAND_PRODUCTION_STILL_URL", "IMAGE_URL_SCREEN_GRAB_1", "currentTvodProductIds", "IMAGE_URL_BOX_ART", "IMAGE_URL_STILL", "COALESCE ( MEDIA_ITEM_SCREENSHOT, MEDIA_ITEM_STILL_IMAGE) AS STILL_IMAGE", "providerId", "seriesNumber", "seriesEpisodeNumber", "duration", "mediaType", "vod_type", "COALESCE ( longDescription, description) AS DESCRIPTION", SharedSQLKt.buildSqlForMediaItemIsGoPlayable("", "IS_GO_PLAYABLE")};
    /**
     * Each Lazy below wraps one provider from this package whose invoke looks its type up in the
     * root scope; the resolved type can differ from the field name, e.g. appConfig yields
     * AccountCapabilities.
     */
    public final Lazy appConfig$delegate;
    public final SessionState appConfigInstance;
    public final Lazy contentConfig$delegate;
    public final Lazy customerConfig$delegate;
    public final Lazy imageLoader$delegate;
    public final Lazy mediaItemRepository$delegate;
    public final Lazy networkConfig$delegate;
    public final String parentId;
    public final Lazy permissionManager$delegate;
    public final Lazy playerConfig$delegate;
    /**
     * Computed once from the session's recording resolution, so a resolution change after
     * construction is not seen by this loader.
     */
    public final String resolutionSubset;
    public final Lazy sessionConfig$delegate;
    public final String seasonIndicator;
    public final Lazy userSettings$delegate;
    public final String episodeIndicator;

    @Override
    public KoinScopeManager getKoin() {
        // Uses the same app-wide context whose root scope the constructor reads for every
        // delegate.
        return AppUtils.getKoinContext();
    }

    public EpisodeListLoader(String parentId, String seasonIndicator, String episodeIndicator) {
        // All three strings are checked for null, each paired with its label, before any field is
        // set.
        StringHelper.requireNonNullPairs(parentId, "parentId", seasonIndicator, "seasonIndicator", episodeIndicator, "episodeIndicator");
        this.parentId = parentId;
        this.seasonIndicator = seasonIndicator;
        this.episodeIndicator = episodeIndicator;
        KoinScope scope = AppUtils.getKoinContext().rootScope;
        this.appConfig$delegate = AppUtils.lazyValue(new AppConfigProvider(scope, null, null));
        KoinScope scope2 = AppUtils.getKoinContext().rootScope;
        this.userSettings$delegate = AppUtils.lazyValue(new UserSettingsProvider(scope2, null, null));
        KoinScope scope3 = AppUtils.getKoinContext().rootScope;
        this.sessionConfig$delegate = AppUtils.lazyValue(new SessionConfigProvider(scope3, null, null));
        KoinScope scope4 = AppUtils.getKoinContext().rootScope;
        this.contentConfig$delegate = AppUtils.lazyValue(new ContentConfigProvider(scope4, null, null));
        KoinScope scope5 = AppUtils.getKoinContext().rootScope;
        this.mediaItemRepository$delegate = AppUtils.lazyValue(new MediaItemRepositoryProvider(scope5, null, null));
        KoinScope scope6 = AppUtils.getKoinContext().rootScope;
        this.networkConfig$delegate = AppUtils.lazyValue(new NetworkConfigProvider(scope6, null, null));
        KoinScope scope7 = AppUtils.getKoinContext().rootScope;
        this.playerConfig$delegate = AppUtils.lazyValue(new PlayerConfigProvider(scope7, null, null));
        KoinScope scope8 = AppUtils.getKoinContext().rootScope;
        this.imageLoader$delegate = AppUtils.lazyValue(new ImageLoaderProvider(scope8, null, null));
        KoinScope scope9 = AppUtils.getKoinContext().rootScope;
        this.customerConfig$delegate = AppUtils.lazyValue(new CustomerConfigProvider(scope9, null, null));
        KoinScope scope10 = AppUtils.getKoinContext().rootScope;
        this.permissionManager$delegate = AppUtils.lazyValue(new PermissionManagerProvider(scope10, null, null));
        this.appConfigInstance = SessionState.getInstance();
        this.resolutionSubset = RecordingResolution.Companion.getResolutionSubsetString(SessionState.getInstance().getRecordingResolution());
    }

    @Override
    public Object executeChecked() throws InterruptedException {
        // Runs the block on an empty coroutine context with this loader passed in, blocking the
        // calling thread until it completes; the result is cast to List and interruption surfaces
        // as InterruptedException.
        return (List) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                new VodEpisodesLoadBlock(this, null));
    }

    public final AccountCapabilities getAppConfig() {
        return (AccountCapabilities) this.appConfig$delegate.getValue();
    }

    /**
     * Static accessor that takes the loader explicitly and reads its session Lazy as a
     * ConfigProvider.
     */
    public static final ConfigProvider getSessionConfig(EpisodeListLoader episodeListLoader) {
        return (ConfigProvider) episodeListLoader.sessionConfig$delegate.getValue();
    }

    public final StringFormatter getMediaItemRepository() {
        return (StringFormatter) this.mediaItemRepository$delegate.getValue();
    }

    /**
     * Formats the offer's price with its currency through PriceFormatter; any throwable, including
     * one from reading the offer, is caught and passed to AppUtils.failureResult instead of
     * propagating.
     */
    public final String formatValue(RentOffer rentOffer) {
        Object obj;
        try {
            String str = rentOffer.currency;
            double d = rentOffer.price;
            // Whole-number prices such as 12.0 take the Math.floor branch and stay 12.0;
            // fractional ones such as 12.5 pass on unchanged.
            if (d % ((double) 1) == 0.0d) {
                d = Math.floor(d);
            }
            obj = new PriceFormatter().formatPrice(d, str);
        } catch (Throwable th) {
            obj = AppUtils.failureResult(th);
        }
        // An ff0.f.a result is replaced by null, which the next line turns into an empty string.
        String str2 = (String) (obj instanceof ff0.f.a ? null : obj);
        return str2 == null ? "" : str2;
    }

    /**
     * Builds the URL for children of parent id str of the feature-film and episode media types,
     * ordered by seriesEpisodeNumber ascending; str2 is the resolution filter and intRange
     * supplies the range parameter.
     */
    public final String getSortedMediaItemsUrl(String str, IntRange intRange, String str2) {
        boolean z = false;
        // onlyGoPlayable is added only when all three hold: the session is connected,
        // isAdultContent() is false and the customer reports a missing address; e.g. a connected
        // session where isAdultContent() is true leaves it off.
        if (getAppConfig().isConnected() && !((PermissionChecker) this.permissionManager$delegate.getValue()).isAdultContent() && ((Customer) this.customerConfig$delegate.getValue()).isMissingAddress()) {
            z = true;
        }
        String byMediaType = MediaType.FEATURE_FILM.value() + "|" + MediaType.EPISODE.value();
        Uri.Builder baseBuilder = OespUrls.baseBuilder();
        // Uri.Builder percent-encodes every query value, so the bars in the sort and byMediaType
        // values are sent escaped.
        baseBuilder.appendPath("mediaitems").appendQueryParameter("byParentId", str).appendQueryParameter("sort", StringUtils.format("%s|%s", "seriesEpisodeNumber", "ASC")).appendQueryParameter("byMediaType", byMediaType);
        ViewFragmentKt.appendNonEmptyQueryParam(baseBuilder, "byResolutions", str2);
        if (z) {
            baseBuilder.appendQueryParameter("onlyGoPlayable", "true");
        }
        baseBuilder.appendQueryParameter("range", intRange.formatRange());
        String uri = baseBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "getSortedMediaItemsByParentIdUrl(\n                parentId,\n                range,\n                resolution,\n                appConfig.isBackOffice && !permissionManager.isAnonymous && webSessionConfig.isCustomerWithoutBox()\n        )");
        return uri;
    }

    /**
     * Fetches str as a cacheable request that forces a refresh and keeps the result for 86,400,000
     * ms, i.e. 24 hours, with MediaItemsSeriesProcessor as result class and SessionRequestExecutor
     * as service class.
     */
    public final MediaItemsResponse loadMediaItems(String str) {
        Object obj;
        try {
            DataSourceRequest cacheable = new DataSourceRequest(str, "XCORE_CUSTOM_CACHE_CONTROL_VERSION").setForceUpdateData(true).setCacheExpiration(86400000L).setCacheable(true);
            Intrinsics.checkNotNullExpressionValue(cacheable, "DataSourceRequest(url)\n                    .setForceUpdateData(true)\n                    .setCacheExpiration(Constants.Cache.DEFAULT_EXPIRATION)\n                    .setCacheable(true)");
            TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
            builder.request = cacheable;
            builder.resultClass = MediaItemsSeriesProcessor.class;
            builder.serviceClass = SessionRequestExecutor.class;
            obj = (MediaItemsResponse) builder.execute();
        } catch (Throwable th) {
            obj = AppUtils.failureResult(th);
        }
        // Throwables are caught and wrapped by AppUtils.failureResult; an ff0.f.a result becomes
        // null, so callers must handle a null response.
        return (MediaItemsResponse) (obj instanceof ff0.f.a ? null : obj);
    }
}
