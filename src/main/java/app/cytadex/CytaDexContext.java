/*
 * Gathers the collaborators used to build CytaDex data and hands them out through public fields.
 * Six of them are passed in and checked non-null: a station information cache and map, a config
 * provider, a clock, an episode number formatter and an external app mapper. Four more services
 * (ReplayAvailabilityPolicy, PermissionChecker, SessionService and Customer) come from the Koin
 * scope returned by AppUtils.getKoinContext().I. Each of those four is wrapped in a Lazy built
 * from a small Function0 provider class that calls Scope.get. Three public, non-final maps start
 * out empty and can be reassigned later.
 */
package app.cytadex;

import app.cq5.ConfigProvider;
import app.details.viewmodel.BroadcastTimeRange;
import app.episodes.EpisodeNumberFormatter;
import app.episodes.StationInformation;
import app.episodes.StationInformationCache;
import app.model.media.ItemStreamInformation;
import app.permission.PermissionChecker;
import app.playback7.SessionService;
import app.replay3.ReplayAvailabilityPolicy;
import app.session.Customer;
import app.util2.AppUtils;
import cursor.mapping.ExternalAppBase;
import entitlements.EntitlementsModel;
import kotlin.Lazy;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import app.di.scope.Scope;
import time.ClockService;

import java.util.Map;

public final class CytaDexContext implements KoinComponent {
    public final StationInformationCache stationInfoResolver;
    public final Map<String, StationInformation> stationInformationMap;
    public final ConfigProvider countryConfig;
    public final ClockService serverTime;
    public final EpisodeNumberFormatter episodeTitleFormatter;
    public final ExternalAppBase thirdPartyModelMapper;
    /**
     * Supplies the ReplayAvailabilityPolicy that getCatalogService returns;
     * CatalogServiceProvider.invoke produces its value.
     */
    public final Lazy catalogService$delegate;
    /**
     * Like the catalog delegate, these three are read only through their public fields, since this
     * class has no getter for them.
     */
    public final Lazy permissionChecker$delegate;
    public final Lazy sessionService$delegate;
    public final Lazy customer$delegate;
    public final BroadcastTimeRange retryPolicy;
    /**
     * These three maps are non-final so that a caller can swap in filled maps; until that happens,
     * each lookup finds nothing.
     */
    public Map<String, ItemStreamInformation> stationsById;
    public Map<String, EntitlementsModel> channelImages;
    public Map<String, Boolean> adultFlags;

    /**
     * The delegate's value comes from CatalogServiceProvider, which asks Koin for
     * ReplayAvailabilityPolicy by class, so this cast matches what that provider returns.
     */
    public final ReplayAvailabilityPolicy getCatalogService() {
        return (ReplayAvailabilityPolicy) this.catalogService$delegate.getValue();
    }

    public CytaDexContext(StationInformationCache stationInfoResolver, Map<String, StationInformation> stationIdToStationInformationMap, ConfigProvider countryConfig, ClockService serverTime, EpisodeNumberFormatter episodeTitleFormatter, ExternalAppBase thirdPartyModelMapper) {

        // Each check throws, naming the parameter, when its argument is null, so a bad call fails
        // before any field is set.
        Intrinsics.checkNotNullParameter(stationInfoResolver, "stationInfoResolver");
        Intrinsics.checkNotNullParameter(stationIdToStationInformationMap, "stationIdToStationInformationMap");
        Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
        Intrinsics.checkNotNullParameter(serverTime, "serverTime");
        Intrinsics.checkNotNullParameter(episodeTitleFormatter, "episodeTitleFormatter");
        Intrinsics.checkNotNullParameter(thirdPartyModelMapper, "thirdPartyModelMapper");
        this.stationInfoResolver = stationInfoResolver;
        this.stationInformationMap = stationIdToStationInformationMap;
        this.countryConfig = countryConfig;
        this.serverTime = serverTime;
        this.episodeTitleFormatter = episodeTitleFormatter;
        this.thirdPartyModelMapper = thirdPartyModelMapper;
        // The scope object is captured here, when the context is built, even though the service
        // itself is fetched from it only when the Lazy is read.
        Scope catalogScope = AppUtils.getKoinContext().I;
        this.catalogService$delegate = AppUtils.lazyValue(new CatalogServiceProvider(catalogScope, null, null));
        Scope permissionScope = AppUtils.getKoinContext().I;
        this.permissionChecker$delegate = AppUtils.lazyValue(new PermissionCheckerProvider(permissionScope, null, null));
        Scope sessionScope = AppUtils.getKoinContext().I;
        this.sessionService$delegate = AppUtils.lazyValue(new SessionServiceProvider(sessionScope, null, null));
        Scope customerScope = AppUtils.getKoinContext().I;
        this.customer$delegate = AppUtils.lazyValue(new CustomerProvider(customerScope, null, null));
        this.retryPolicy = new BroadcastTimeRange(1, 0, false);
        // All three fields share this one Kotlin empty map, which is read-only; putting into it
        // throws UnsupportedOperationException, so replace the field instead of mutating it.
        Map emptyMap = MapsKt.emptyMap();
        this.stationsById = emptyMap;
        this.channelImages = emptyMap;
        this.adultFlags = emptyMap;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Wraps one Koin lookup as a zero-argument Kotlin lambda for AppUtils.lazyValue. The
     * constructor accepts a qualifier and parameters but discards them, and invoke always passes
     * null for both to Scope.get.
     */
    private static final class CatalogServiceProvider extends Lambda implements Function0 {
        public final Scope koinScope;

        @Override
        public final Object invoke() {
            return this.koinScope.get(Reflection.getOrCreateKotlinClass(ReplayAvailabilityPolicy.class), null, null);
        }

        CatalogServiceProvider(Scope koinScope, Qualifier qualifier, Function0 parameters) {
            // Arity 0 marks the lambda as taking no arguments, matching Function0.
            super(0);
            this.koinScope = koinScope;
        }
    }

    /**
     * Same pattern as CatalogServiceProvider, resolving PermissionChecker.
     */
    private static final class PermissionCheckerProvider extends Lambda implements Function0 {
        public final Scope koinScope;

        @Override
        public final Object invoke() {
            return this.koinScope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
        }

        PermissionCheckerProvider(Scope koinScope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.koinScope = koinScope;
        }
    }

    /**
     * Same pattern as CatalogServiceProvider, resolving SessionService.
     */
    private static final class SessionServiceProvider extends Lambda implements Function0 {
        public final Scope koinScope;

        @Override
        public final Object invoke() {
            return this.koinScope.get(Reflection.getOrCreateKotlinClass(SessionService.class), null, null);
        }

        SessionServiceProvider(Scope koinScope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.koinScope = koinScope;
        }
    }

    /**
     * Same pattern as CatalogServiceProvider, resolving Customer.
     */
    private static final class CustomerProvider extends Lambda implements Function0 {
        public final Scope koinScope;

        @Override
        public final Object invoke() {
            return this.koinScope.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null);
        }

        CustomerProvider(Scope koinScope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.koinScope = koinScope;
        }
    }

}
