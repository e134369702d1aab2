package definitions;

import app.activity.ActivityAccess;
import app.alerts.Notification2;
import app.box.BoxListRepository;
import app.branding.DefaultFeatureAccess;
import app.branding.FeatureAccess;
import app.cq5.ConfigProvider;
import app.session5.AccountCapabilities;
import app.cq.CqConfigRepository;
import app.cq.remote.UserSessionRepository;
import app.core.NdhUserChecker;
import app.core.OespRequestBuilderFactory;
import app.cq.remote.CqDataSource;
import app.di8.PlayerControlDefinition;
import app.drm.LicenseCache;
import app.data.repository.ContentRepository;
import app.data.repository.ExecutableGateway;
import app.dvr.data.AppSettingsResponse;
import app.dvr.data.ConfigDefinition;
import app.dvr.data.DataSourceLocationProcessor;
import app.heartbeat.HeartbeatManager;
import app.dvr.data.RentalsProcessor;
import app.dvr.recordings.RecordingStateRepository;
import app.http3.SessionRequestExecutor;
import app.network.interceptors.BackOfficeMismatchInterceptor;
import app.playback10.PlayerControl;
import app.playback7.SessionService;
import app.replay3.ReplayTracker;
import app.rent.processing.RentItemsProcessor;
import app.session.Customer;
import app.tracking.AnalyticsClient;
import app.tracking.TrackingDataRepository;
import app.tracking3.AdobeAnalyticsSink;
import app.tracking7.TrackingService;
import app.util.DeviceIdentityFactory;
import app.util.EventFactory;
import app.util.RepositoryFactory;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.xcore.impl.processor.CQProcessor;
import auth.TokenRefreshDataSource;
import auth.GsonDataSource;
import auth.SessionDataSource;
import capabilities.DeviceFeatures;
import concurrency.ExecutorProvider;
import cq5.CQ5Processor;
import garlelin.message.GarleLinProcessor;
import kotlin.Unit;
import navigation.Host;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import network2.BaseTrackingFactory;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import outage.OutageMonitorImpl;
import playback.events.AccessPolicy;
import personalization.PersonalizationCustomerCalls;
import processors.AuthResponseProcessor;
import network.StatusCodeNetworkInterceptorProvider;
import programme.tiles.WatchTvLiveRepository;
import processors.CQMessageProcessor;
import rentals.RentalsStore;
import request.cache.CacheExpiryHandler;
import app.network.interceptors.NdvrOptionsClient;
import app.recordings3.LdvrActionManager;
import recording2.LdvrActionController;
import provider2.Provider2;

/**
 * The Koin module of the definitions in this package (nothing else lists them): each binds the
 * type its users ask Koin for, in the root scope, as app.di8.AppModules does.
 */
public final class DefinitionsModule {

    public static final class ModuleDefinitions extends Lambda implements Function1 {
        public static final ModuleDefinitions INSTANCE = new ModuleDefinitions();

        public ModuleDefinitions() {
            super(1);
        }

        @Override
        public final Object invoke(Object $this$module) {
            eh0.a root = (eh0.a) $this$module;
            factory(root, BoxListRepository.class, MediaBoxRepositoryDefinition.INSTANCE);
            single(root, PlayerControl.class, PlayerControlDefinition.INSTANCE);
            factory(root, CqDataSource.class, CqRemoteDataSourceDefinition.INSTANCE);
            single(root, Notification2.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new OutageMonitorImpl(nc0.a.o(scope),
                    scope.Z(Reflection.getOrCreateKotlinClass(DeviceFeatures.class), null, null),
                    scope.Z(Reflection.getOrCreateKotlinClass(ExecutorProvider.class), null, null)));
            // app.util.PlaybackModule's bindings but its licence loader's (the module waits on WidevineLicenseLoader)
            single(root, LicenseCache.class, RepositoryFactory.INSTANCE);
            single(root, HeartbeatManager.class, EventFactory.INSTANCE);
            // the seek-preview thumbnail cache ThumbnailTrackLoader and PlayerPresenter inject
            single(root, app.bitmap.cache.ThumbnailCache.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new app.playback.PreviewSegmentCache(nc0.a.o(scope),
                    (device.info.DeviceInfo) scope.Z(Reflection.getOrCreateKotlinClass(device.info.DeviceInfo.class), null, null)));
            // the Conviva model of what plays (PlaybackPresenter2, the recording playback tasks)
            factory(root, app.conviva.ConvivaExecutableProvider.class, ConvivaExecutableFactoryDefinition.INSTANCE);
            single(root, Host.class, DeviceIdentityFactory.INSTANCE);
            single(root, AnalyticsClient.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new AdobeAnalyticsSink());
            factory(root, TrackingService.class, (scope, parameters) -> new TrackingDataRepository());
            factory(root, CQ5Processor.class, (scope, parameters) -> new CQ5Processor());
            factory(root, ConfigDefinition.class, (scope, parameters) -> new ConfigDefinition());
            factory(root, CQMessageProcessor.class, (scope, parameters) -> new CQMessageProcessor());
            factory(root, DataSourceLocationProcessor.class, (scope, parameters) -> new DataSourceLocationProcessor());
            factory(root, GarleLinProcessor.class, (scope, parameters) -> new GarleLinProcessor());
            factory(root, AppSettingsResponse.class, (scope, parameters) -> new AppSettingsResponse());
            factory(root, StatusCodeNetworkInterceptorProvider.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) ->
                    new StatusCodeNetworkInterceptorProvider(scope.get(Reflection.getOrCreateKotlinClass(OespRequestBuilderFactory.class), null, null)));
            // sign-in
            factory(root, SessionDataSource.class, SessionDataSourceDefinition.INSTANCE);
            factory(root, TokenRefreshDataSource.class, (scope, parameters) -> new TokenRefreshDataSource());
            factory(root, SessionRequestExecutor.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) ->
                    new SessionRequestExecutor(scope.get(Reflection.getOrCreateKotlinClass(OespRequestBuilderFactory.class), null, null), new CacheExpiryHandler()));
            // box recording actions in progress
            single(root, LdvrActionController.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new LdvrActionManager());
            // network recorder actions: the HTTP status is the answer
            factory(root, NdvrOptionsClient.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) ->
                    new NdvrOptionsClient(scope.get(Reflection.getOrCreateKotlinClass(Provider2.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(OespRequestBuilderFactory.class), null, null)));
            factory(root, BaseTrackingFactory.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) ->
                    new BaseTrackingFactory(scope.get(Reflection.getOrCreateKotlinClass(OespRequestBuilderFactory.class), null, null),
                            scope.get(Reflection.getOrCreateKotlinClass(BackOfficeMismatchInterceptor.class), null, null)));
            factory(root, AuthResponseProcessor.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) -> new AuthResponseProcessor());
            root.declareDefinition(Reflection.getOrCreateKotlinClass(GsonDataSource.class), GsonDataSourceDefinition.INSTANCE, Kind.Single, new Options(false, false));
            // the OESP requests that name the transformer (DeleteBookmarksExecutable) go with the session's headers
            single(root, responseconverter.GsonResponseTransformer.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> scope.Z(Reflection.getOrCreateKotlinClass(GsonDataSource.class), null, null));
            // back-office config
            single(root, CqConfigRepository.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new UserSessionRepository(
                    scope.Z(Reflection.getOrCreateKotlinClass(PersonalizationCustomerCalls.class), null, null),
                    scope.Z(Reflection.getOrCreateKotlinClass(FeatureAccess.class), null, null)));
            single(root, RentalsStore.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new RentalsStore());
            factory(root, RentalsProcessor.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) ->
                    new RentalsProcessor(scope.get(Reflection.getOrCreateKotlinClass(RentalsStore.class), null, null)));
            factory(root, RentItemsProcessor.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) -> new RentItemsProcessor());
            single(root, rent.RentStore.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> scope.Z(Reflection.getOrCreateKotlinClass(RentalsStore.class), null, null));
            // the media group feed lanes (OespMediaGroupLane, SelsaLiaFeedsLoader)
            factory(root, app.feed.loader.FeedLoader.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) -> new app.feed.loader.MediaGroupFeedLoader(
                    scope.get(Reflection.getOrCreateKotlinClass(app.zendatra.MediaGroupUrls.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(time.ClockService.class), null, null),
                    scope.get(Reflection.getOrCreateKotlinClass(rent.RentStore.class), null, null)));
            // the promo feeds' processor (PromoRequest: the layout's promotional and editorial lanes)
            factory(root, dvr.PinCodeFragment.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) ->
                    new dvr.PinCodeFragment(scope.get(Reflection.getOrCreateKotlinClass(dvr.provider.ContentProviderApi.class), null, null)));
            // branding
            single(root, FeatureAccess.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new DefaultFeatureAccess(
                    (AccountCapabilities) scope.Z(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null),
                    (ConfigProvider) scope.Z(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null)));
            // the title's preferred instance, one lookup per media item and provider (the branding executables)
            single(root, app.branding.BrandingSource.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new app.branding.BrandingCache());
            factory(root, branding.BrandingDescriptionProvider.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) -> new branding.BrandingDescriptionFactory(
                    (FeatureAccess) scope.get(Reflection.getOrCreateKotlinClass(FeatureAccess.class), null, null),
                    (player2.Playable) scope.get(Reflection.getOrCreateKotlinClass(player2.Playable.class), null, null),
                    (app.profiles2.ProfileManager) scope.get(Reflection.getOrCreateKotlinClass(app.profiles2.ProfileManager.class), null, null)));
            // mqtt: the MqttComponents' parts
            // created at start: the box manager follows sign-in from then on (its BoxStateReceiver takes LOGIN_STATUS_CHANGED)
            bh0.a boxManager = new bh0.a(null, null, Reflection.getOrCreateKotlinClass(app.box.RemoteBoxService.class));
            boxManager.Z(DvrBoxManagerDefinition.INSTANCE);
            boxManager.B(bh0.b_2.Single);
            root.V(boxManager, new bh0.c_2(true, false));
            single(root, app.mqtt.DeviceCounter.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new app.mqtt.DeviceCounterImpl(
                    (mqtt.subscription.MqttComponents) scope.Z(Reflection.getOrCreateKotlinClass(mqtt.subscription.MqttComponents.class), null, null)));
            single(root, app.box.EosBoxListener.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new app.dvr.box.WakeOnLanManager());
            single(root, ssdp.Heartbeat.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new dial.discovery.RetryTimeHolder());
            single(root, dial.discovery.BoxDiscovery.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new dial.discovery.BoxDiscoveryController(nc0.a.o(scope),
                    scope.Z(Reflection.getOrCreateKotlinClass(ssdp.Heartbeat.class), null, null)));
            single(root, app.profiles2.Refreshable.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new app.profiles2.RalriTecRepository());
            single(root, app.player.mode.PlayerController.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new app.watchlist.WatchlistManager());
            single(root, app.playback.session.PlaybackSession.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new app.channellist.StationIdTracker(nc0.a.o(scope),
                    scope.Z(Reflection.getOrCreateKotlinClass(app.settings.SettingsStore.class), null, null),
                    scope.Z(Reflection.getOrCreateKotlinClass(PlayerControl.class), null, null),
                    ((ExecutorProvider) scope.Z(Reflection.getOrCreateKotlinClass(ExecutorProvider.class), null, null)).getIoExecutor()));
            single(root, app.callbacks2.LifecycleCallbacks.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new app.sync2.FairLock());
            single(root, app.remote3.TvPushCallback.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new app.channel.SyncManager(
                    scope.Z(Reflection.getOrCreateKotlinClass(app.profiles2.ProfileManager.class), null, null),
                    scope.Z(Reflection.getOrCreateKotlinClass(provider2.Provider2.class), null, null),
                    scope.Z(Reflection.getOrCreateKotlinClass(app.search2.OnTrigger.class), null, null),
                    scope.Z(Reflection.getOrCreateKotlinClass(app.permission.PermissionChecker.class), null, null),
                    scope.Z(Reflection.getOrCreateKotlinClass(app.callbacks2.LifecycleCallbacks.class), null, null),
                    scope.Z(Reflection.getOrCreateKotlinClass(url.recommendation.UrlProvider.class), null, null)));
            // content repository: the data gateway the screens load through, and the opt-in status loader
            single(root, ContentRepository.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new ExecutableGateway(nc0.a.o(scope)));
            factory(root, app.feature.load.Loader.class, RecommendationStatusUpdaterDefinition.INSTANCE);
            // main activity: the recording states and the live listings it injects
            single(root, SessionService.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new RecordingStateRepository(nc0.a.o(scope),
                    ((ExecutorProvider) scope.Z(Reflection.getOrCreateKotlinClass(ExecutorProvider.class), null, null)).getIoExecutor()));
            single(root, ReplayTracker.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new WatchTvLiveRepository(nc0.a.o(scope)));
            factory(root, CQProcessor.class, (scope, parameters) -> new CQProcessor());
            single(root, AccessPolicy.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new NdhUserChecker(
                    scope.Z(Reflection.getOrCreateKotlinClass(DeviceFeatures.class), null, null),
                    scope.Z(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null),
                    scope.Z(Reflection.getOrCreateKotlinClass(Customer.class), null, null)));
            // consent (j7): the opt-in terms processor the terms dialog loads through
            factory(root, app.dvr.data.OptInTermsProcessor.class, (scope, parameters) -> new app.dvr.data.OptInTermsProcessor());
            // sign-out (j3c): the launcher the settings header's log-in/log-out button opens
            single(root, launcher.DialogLauncher.class, (scope, parameters) -> new launcher.DialogLauncher());
            // recording requests (sw5): the service RecordingRequestPresenter posts through
            single(root, app.dvr.recordings.RecordingRequestService.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new app.dvr.recordings.RecordingScheduler(
                    (provider2.Provider2) scope.Z(Reflection.getOrCreateKotlinClass(provider2.Provider2.class), null, null),
                    (ExecutorProvider) scope.Z(Reflection.getOrCreateKotlinClass(ExecutorProvider.class), null, null)));
            // sign-out (session): the processor of the sign-out's DELETE requests, whose answers are not read
            factory(root, l4.d_2.class, (scope, parameters) -> new l4.d_2());
            // SSO sign-in (session): the processor of the authorization details the login button fetches
            factory(root, app.dvr.data.AuthorizationProcessor.class, (scope, parameters) -> new app.dvr.data.AuthorizationProcessor());
            // opt-in steps (optin): the replay opt-in flow's state for the app session
            single(root, replay.ReplayOptInState.class, (scope, parameters) -> new replay.ReplayOptInState());
            // profiles, PIN and devices
            factory(root, app.profile.colors.AvailableColoursProcessor.class, (scope, parameters) -> new app.profile.colors.AvailableColoursProcessor());
            factory(root, app.pinsync.PinStatusLoader.CredentialStatusProcessor.class, (scope, parameters) -> new app.pinsync.PinStatusLoader.CredentialStatusProcessor());
            factory(root, app.network.interceptors.NoContentClient.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) -> new app.network.interceptors.NoContentClient(
                    scope.get(Reflection.getOrCreateKotlinClass(OespRequestBuilderFactory.class), null, null), new app.network.interceptors.NoContentClient.NoContentInterceptor()));
            // on-demand providers (guide): the processor of the providers grid's request, kept in the Provider table
            factory(root, app.dvr.data.ProvidersProcessor.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) ->
                    new app.dvr.data.ProvidersProcessor(scope.get(Reflection.getOrCreateKotlinClass(dvr.provider.ContentProviderApi.class), null, null)));
            // TV guide (guide): the grid's and list's channel logo size and badge texts
            factory(root, logos.ChannelLogoProvider.class, (scope, parameters) -> new epg2.ChannelLogoSettings());
            // TV guide (guide): the grid's UI mode and recording flags
            factory(root, modes.UiModeProvider.class, (scope, parameters) -> new epg2.UiModeSettings());
            factory(root, features.RecordingFeatureProvider.class, (scope, parameters) -> new epg2.RecordingFeatureSettings());
            // Watch TV (guide): how a channel's external app link opens (installed app, store or web)
            single(root, apptypes.AppTypeResolver.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new apptypes.DefaultAppTypeResolver(nc0.a.o(scope),
                    (ActivityAccess) scope.Z(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null)));
            // TV guide (guide): the executor of the listings schedule requests
            factory(root, app.network.interceptors.NotModifiedCacheClient.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) ->
                    new app.network.interceptors.NotModifiedCacheClient(scope.get(Reflection.getOrCreateKotlinClass(OespRequestBuilderFactory.class), null, null)));
            // my videos: the tile action mapper the rented list's items are mapped with
            single(root, app.actions2.ActionMapper.class, (scope, parameters) -> new app.actions2.ActionMapper());
            // tiles, title card, search: the high-resolution image URLs the G1 views inject (the G1 DependencyModule's binding)
            single(root, com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher.class, (scope, parameters) -> new com.ralrevex.orionandroid.appservice.HighResMatcher());
            // G1 screens: the sliding message helper (AnimatedToastHelper.get(); the G1 DependencyModule's binding)
            single(root, com.ralrevex.orionandroid.ui.base.helper.AnimatedToastHelper.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new com.ralrevex.orionandroid.ui.base.helper.AnimatedToastHelper(nc0.a.o(scope)));
            // Chromecast: the item details the Cast controller's job loads before it casts
            factory(root, app.data.repository.ChromeCastDetailsSource.class, ChromeCastDetailsRepositoryDefinition.INSTANCE);
            // Chromecast: the player's time labels (ChromeCastPlayerPresenter's metadata of what the device plays)
            factory(root, app.format.TimeFormatter.class, (Function2<Scope, DefinitionParameters, Object>) (scope, p) ->
                    ((app.format.DateTimeFormatting) scope.get(Reflection.getOrCreateKotlinClass(app.format.DateTimeFormatting.class), null, null)).getTimeLabelFormatter());
            // the services, sync handlers and policies of this package's definitions
            factory(root, service.AppService.class, AppServiceDefinition.INSTANCE);
            factory(root, sync.DvrSyncHandler.class, DvrSyncHandlerDefinition.INSTANCE);
            factory(root, sync.NdvrSyncHandler.class, NdvrSyncHandlerDefinition.INSTANCE);
            factory(root, garlelin.GarleLinMessenger.class, GarleLinMessengerDefinition.INSTANCE);
            factory(root, handler.ItemHandler.class, ItemHandlerDefinition.INSTANCE);
            factory(root, platform.PlatformService.class, PlatformServiceDefinition.INSTANCE);
            factory(root, data.PolicyDataProvider.class, PolicyDataProviderDefinition.INSTANCE);
            root.declareDefinition(Reflection.getOrCreateKotlinClass(policy.PolicyProvider.class), PolicyProviderDefinition.INSTANCE, Kind.Single, new Options(false, false));
            // the permanent image cache (OfflineAssetManager's downloaded titles, the Glide UrlDataFetcher's image folder):
            // modules.CacheModule's three bindings (that module is written against another Koin DSL)
            root.declareDefinition(Reflection.getOrCreateKotlinClass(app.files.FileFinder.class), modules.ImageCacheFactory.INSTANCE, Kind.Single, new Options(false, false));
            root.declareDefinition(Reflection.getOrCreateKotlinClass(permanent.images.PlaceholderHolder.class), modules.DefaultCacheFactory.INSTANCE, Kind.Single, new Options(false, false));
            root.declareDefinition(Reflection.getOrCreateKotlinClass(app.imagecache.CacheCallback.class), modules.CacheStoreFactory.INSTANCE, Kind.Single, new Options(false, false));
            return Unit.INSTANCE;
        }

        private static void factory(eh0.a root, Class<?> type, Function2 definition) {
            root.declareDefinition(Reflection.getOrCreateKotlinClass(type), definition, Kind.Factory, new Options(false, false));
        }

        /** A single built by one of the app's definitions, which take the app's scope and parameters types. */
        private static void single(eh0.a root, Class<?> type, Function2 definition) {
            bh0.a beanDefinition = new bh0.a(null, null, Reflection.getOrCreateKotlinClass(type));
            beanDefinition.Z(definition);
            beanDefinition.B(bh0.b_2.Single);
            root.V(beanDefinition, new bh0.c_2(false, false));
        }
    }

    public static final eh0.a module = AppUtils.createKoinModule(false, false, ModuleDefinitions.INSTANCE, 3);
}
