package app.di8;

import actionmenu.ActionMenuListener;
import adult.AdultContentGate;
import recordings.advanced.AdvancedOptionsFragment;
import advancedoptions.AdvancedOptionsViewModel;
import analytics.AnalyticsSession;
import app.activity.ActivityAccess;
import app.auth.Authenticator;
import app.bitmap.cache.BitmapCache;
import app.box.EosBoxCallbacks;
import app.boxes.BoxConnection;
import app.boxes.BoxDiscovery;
import app.cast.presentation.PresentationController;
import app.chromecast.CastSessionConfig;
import app.companion.model.CompanionController;
import app.companion3.PlayerView2;
import app.conviva2.ConvivaReportSink;
import app.core.OespRequestBuilderFactory;
import app.database.DatabaseSpec;
import app.deeplink2.DeepLinkRouter;
import app.defaultbox.PaddingSettingsPresenter;
import app.device.DeviceConfigProvider;
import device.info.DeviceInfo;
import app.devices.MyDevicesManager;
import app.dialog3.DialogActions;
import app.dvr.box.ActionListFactory;
import app.dvr.delete2.DvrDeleteSource;
import app.error.ErrorHandlerContract;
import app.error.RequestRegistry;
import app.event.channel.DvrLoader;
import app.events2.ContextStateListener;
import app.feature.check.AvailabilityChecker;
import app.feature.check.Callback2;
import app.launch.PlayerLauncher;
import app.login.SessionHelper;
import app.metrics.ArrayProvider;
import app.metrics.ConfigProvider;
import app.metrics.CountProvider;
import app.metrics.StatsProvider;
import app.metrics.StringCatalog;
import app.network.interceptors.BackOfficeMismatchInterceptor;
import app.offline.download.DownloadActions;
import app.offline.download.Toggleable;
import app.optin3.OptInStatusStore;
import app.norvaren.PinVerifier;
import app.permission.PermissionRequester;
import app.playback.StringMapper;
import app.playback2.PlaybackStateProvider;
import app.playback9.PlaybackNotifier;
import app.playback9.PlaybackSource;
import app.playback9.PlayerControls;
import app.profiles2.ProfileManager;
import app.query.TaskLauncher;
import app.recommendations3.RecommendationMapper;
import app.remote2.RemoteDeviceRepository;
import app.replay3.ReplayAvailabilityPolicy;
import app.replay3.ReplayAvailabilityRepository;
import app.screens.ScreenLauncher;
import app.search.results.LearnEventFactory;
import app.search2.SearchActionHandler;
import app.settings.SettingsStore;
import app.settings3.SettingsHelper;
import app.share.ShareActionHandler;
import app.titlecard2.ModelListener;
import app.tracking.TrackingReporter;
import app.tracking5.PushTracker;
import app.tracking7.TrackingIdProvider;
import app.updates.RefreshScheduler;
import app.url.UrlBuilder;
import app.util.ExpiryChecker;
import app.util.PlaybackStateAccess;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import appconfig.SettingsProvider;
import appstate.AppStateProvider;
import auth.credentials.CredentialsStorage;
import bitmap.BitmapLoader;
import calendar.CalendarEventInserter;
import callbacks.CountObservable;
import capabilities.DeviceFeatures;
import clientinfo.ClientInfoProvider;
import concurrency.ExecutorProvider;
import cq.CqRepository;
import dvr.provider.ContentProviderApi;
import fragments.NavigationHandler;
import futures.FutureApplyQueue;
import httpcallback.ResponseCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import language.LanguageViewModel;
import learning.LearnEventSink;
import loading.ErrorReporter;
import login.LoginPresenter;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import di.Module;
import org.koin.core.qualifier.TypeQualifier;
import permission2.AdPermissionProvider;
import pincode.PinCodeController;
import player.PlayerStateHolder;
import playback.events.AdController;
import provider2.Provider2;
import reminder.ReminderScheduler;
import reminder2.ReminderNotifier;
import request.cache.CacheExpiryHandler;
import text.StringFormatter;
import time.ClockService;
import ui.dialog.DialogController;
import ui.sheet.ActiveStateSource;

/**
 * Body of the app module. Koin calls invoke with the Module being built, and every binding of this
 * module is declared in that one call. It extends Lambda and implements Function1 so it can be
 * passed where a Module.() -> Unit block is expected.
 */
public final class AppModuleDefinition extends Lambda implements Function1 {

    /**
     * One shared instance is enough because the class holds no fields, so reusing it for every
     * module build carries no state between builds.
     */
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    /**
     * The 1 given to Lambda is the arity and must match the single parameter of Function1.
     */
    public AppModuleDefinition() {
        super(1);
    }

    /**
     * Declares every binding of the module in a fixed sequence and returns Unit. Running it twice
     * against the same Module would declare each type a second time. Because override is off, that
     * second binding is rejected instead of replacing the first.
     */
    @Override
    public Object invoke(Object $this$module) {
        // The cast throws ClassCastException for anything that is not a Module. A null passes the
        // cast and is caught on the next line.
        Module module = (Module) $this$module;
        // Fails fast on a null receiver before any binding is declared, so a bad call never leaves
        // the module half filled.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Factory bindings start here. Each block repeats the same steps. Take the definition
        // object, create a BeanDefinition keyed by the bound type, attach the definition, set the
        // kind, then register it.
        PinCodeFragment pinCodeFragment = PinCodeFragment.INSTANCE;
        // Shared by every factory block above the LoginPresenter single, and again by the factory
        // blocks that follow it. With Factory, each lookup builds a new instance and nothing is
        // cached between lookups.
        Kind Factory = Kind.Factory;
        // Both nulls leave the binding without a qualifier or scope, so it is found by its type
        // alone. The key is the class literal, PinCodeController, not the definition object's own
        // class, and callers must ask for that type.
        BeanDefinition pinCodeControllerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PinCodeController.class));
        // The attached definition is what builds the instance whenever PinCodeController is
        // requested.
        pinCodeControllerBean.setDefinition(pinCodeFragment);
        // The kind is set before registerConfig is called, so the bean is handed over already
        // carrying its lifetime.
        pinCodeControllerBean.setKind(Factory);
        // Factory bindings go through StringHelper.registerConfig with the fixed arguments false,
        // false, 1. Single bindings further down call declareDefinition directly. Register a new
        // factory through this same helper so it is declared like its neighbours.
        StringHelper.registerConfig(false, false, 1, module, pinCodeControllerBean);
        // ReminderNotifier is a factory. ReminderScheduler further down is a separate single, so
        // the two never share an instance.
        ReminderNotifierDefinition reminderNotifierDefinition = ReminderNotifierDefinition.INSTANCE;
        BeanDefinition reminderNotifierBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ReminderNotifier.class));
        reminderNotifierBean.setDefinition(reminderNotifierDefinition);
        reminderNotifierBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, reminderNotifierBean);
        RemoteDeviceRepositoryDefinition remoteDeviceRepositoryDefinition = RemoteDeviceRepositoryDefinition.INSTANCE;
        BeanDefinition remoteDeviceRepositoryBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(RemoteDeviceRepository.class));
        remoteDeviceRepositoryBean.setDefinition(remoteDeviceRepositoryDefinition);
        remoteDeviceRepositoryBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, remoteDeviceRepositoryBean);
        // Registered as CredentialsStorage. The name TokenStoreDefinition has no effect on the
        // lookup key; only the class literal below does.
        TokenStoreDefinition tokenStoreDefinition = TokenStoreDefinition.INSTANCE;
        BeanDefinition credentialsStorageBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CredentialsStorage.class));
        credentialsStorageBean.setDefinition(tokenStoreDefinition);
        credentialsStorageBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, credentialsStorageBean);
        CountProviderDefinition countProviderDefinition = CountProviderDefinition.INSTANCE;
        BeanDefinition countProviderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CountProvider.class));
        countProviderBean.setDefinition(countProviderDefinition);
        countProviderBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, countProviderBean);
        ArrayProviderDefinition arrayProviderDefinition = ArrayProviderDefinition.INSTANCE;
        BeanDefinition arrayProviderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ArrayProvider.class));
        arrayProviderBean.setDefinition(arrayProviderDefinition);
        arrayProviderBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, arrayProviderBean);
        CqRepositoryDefinition cqRepositoryDefinition = CqRepositoryDefinition.INSTANCE;
        BeanDefinition cqRepositoryBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CqRepository.class));
        cqRepositoryBean.setDefinition(cqRepositoryDefinition);
        cqRepositoryBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, cqRepositoryBean);
        DatabaseSpecDefinition databaseSpecDefinition = DatabaseSpecDefinition.INSTANCE;
        BeanDefinition databaseSpecBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DatabaseSpec.class));
        databaseSpecBean.setDefinition(databaseSpecDefinition);
        databaseSpecBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, databaseSpecBean);
        DeepLinkRouterDefinition deepLinkRouterDefinition = DeepLinkRouterDefinition.INSTANCE;
        BeanDefinition deepLinkRouterBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DeepLinkRouter.class));
        deepLinkRouterBean.setDefinition(deepLinkRouterDefinition);
        deepLinkRouterBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, deepLinkRouterBean);
        // Sink builds the AvailabilityChecker binding. A lookup by Sink's own type would not reach
        // it.
        Sink sink = Sink.INSTANCE;
        BeanDefinition availabilityCheckerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AvailabilityChecker.class));
        availabilityCheckerBean.setDefinition(sink);
        availabilityCheckerBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, availabilityCheckerBean);
        // DvrLoader lookups are answered by RecordingDetailsController, with a fresh instance each
        // time.
        RecordingDetailsController recordingDetailsController = RecordingDetailsController.INSTANCE;
        BeanDefinition dvrLoaderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DvrLoader.class));
        dvrLoaderBean.setDefinition(recordingDetailsController);
        dvrLoaderBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, dvrLoaderBean);
        // SettingsHelper is built by ParentalControlHost. SettingsStore and SettingsProvider
        // further down are separate singles.
        ParentalControlHost parentalControlHost = ParentalControlHost.INSTANCE;
        BeanDefinition settingsHelperBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SettingsHelper.class));
        settingsHelperBean.setDefinition(parentalControlHost);
        settingsHelperBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, settingsHelperBean);
        // PlayerStateHolder is a factory, so each caller gets its own holder and nothing is shared
        // between them.
        PlayerPresenter playerPresenter = PlayerPresenter.INSTANCE;
        BeanDefinition playerStateHolderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PlayerStateHolder.class));
        playerStateHolderBean.setDefinition(playerPresenter);
        playerStateHolderBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, playerStateHolderBean);
        BoxConnectionDefinition boxConnectionDefinition = BoxConnectionDefinition.INSTANCE;
        BeanDefinition boxConnectionBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(BoxConnection.class));
        boxConnectionBean.setDefinition(boxConnectionDefinition);
        boxConnectionBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, boxConnectionBean);
        StatsProviderDefinition statsProviderDefinition = StatsProviderDefinition.INSTANCE;
        BeanDefinition statsProviderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(StatsProvider.class));
        statsProviderBean.setDefinition(statsProviderDefinition);
        statsProviderBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, statsProviderBean);
        DvrDeleteSourceDefinition dvrDeleteSourceDefinition = DvrDeleteSourceDefinition.INSTANCE;
        BeanDefinition dvrDeleteSourceBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DvrDeleteSource.class));
        dvrDeleteSourceBean.setDefinition(dvrDeleteSourceDefinition);
        dvrDeleteSourceBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, dvrDeleteSourceBean);
        SearchActionHandlerDefinition searchActionHandlerDefinition = SearchActionHandlerDefinition.INSTANCE;
        BeanDefinition searchActionHandlerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SearchActionHandler.class));
        searchActionHandlerBean.setDefinition(searchActionHandlerDefinition);
        searchActionHandlerBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, searchActionHandlerBean);
        // Resolved only as ConvivaReportSink. Asking for an analytics type does not reach this
        // definition.
        AnalyticsDefinition analyticsDefinition = AnalyticsDefinition.INSTANCE;
        BeanDefinition convivaReportSinkBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ConvivaReportSink.class));
        convivaReportSinkBean.setDefinition(analyticsDefinition);
        convivaReportSinkBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, convivaReportSinkBean);
        // The only single among the factory bindings. Every block from here to the scope
        // declaration that passes singleLifetime and calls declareDefinition follows this pattern.
        LoginPresenterDefinition loginPresenterDefinition = LoginPresenterDefinition.INSTANCE;
        // Singles live as long as the Koin context. Every lookup of the type returns the same
        // object, so these instances are shared between all callers.
        Kind singleLifetime = Kind.Single;
        BeanDefinition loginPresenterBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LoginPresenter.class));
        loginPresenterBean.setDefinition(loginPresenterDefinition);
        loginPresenterBean.setKind(singleLifetime);
        // Options(false, false) means two things. The instance is not created at start, so it is
        // built on its first lookup. Override is off, so a second LoginPresenter binding is
        // rejected instead of replacing this one.
        module.declareDefinition(loginPresenterBean, new Options(false, false));
        // Factories resume here and reuse the Factory kind read at the top.
        AdultContentGateDefinition adultContentGateDefinition = AdultContentGateDefinition.INSTANCE;
        BeanDefinition adultContentGateBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AdultContentGate.class));
        adultContentGateBean.setDefinition(adultContentGateDefinition);
        adultContentGateBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, adultContentGateBean);
        PinDialogMode pinDialogMode = PinDialogMode.INSTANCE;
        BeanDefinition dialogActionsBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DialogActions.class));
        dialogActionsBean.setDefinition(pinDialogMode);
        dialogActionsBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, dialogActionsBean);
        // DownloadActions is a factory. Toggleable, further down, is a single.
        DownloadTask downloadTask = DownloadTask.INSTANCE;
        BeanDefinition downloadActionsBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DownloadActions.class));
        downloadActionsBean.setDefinition(downloadTask);
        downloadActionsBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, downloadActionsBean);
        // PlayerLauncher lookups are served by PlayerDalmedexDefinition.
        PlayerDalmedexDefinition playerDalmedexDefinition = PlayerDalmedexDefinition.INSTANCE;
        BeanDefinition playerLauncherBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PlayerLauncher.class));
        playerLauncherBean.setDefinition(playerDalmedexDefinition);
        playerLauncherBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, playerLauncherBean);
        ActionBase actionBase = ActionBase.INSTANCE;
        BeanDefinition actionMenuListenerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ActionMenuListener.class));
        actionMenuListenerBean.setDefinition(actionBase);
        actionMenuListenerBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, actionMenuListenerBean);
        PaddingSettingsPresenterDefinition paddingSettingsPresenterDefinition = PaddingSettingsPresenterDefinition.INSTANCE;
        BeanDefinition paddingSettingsPresenterBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PaddingSettingsPresenter.class));
        paddingSettingsPresenterBean.setDefinition(paddingSettingsPresenterDefinition);
        paddingSettingsPresenterBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, paddingSettingsPresenterBean);
        // DeviceInfo is a factory. DeviceConfigProvider, further down, is a distinct single.
        DeviceInfoDefinition deviceInfoDefinition = DeviceInfoDefinition.INSTANCE;
        BeanDefinition deviceInfoBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DeviceInfo.class));
        deviceInfoBean.setDefinition(deviceInfoDefinition);
        deviceInfoBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, deviceInfoBean);
        // ClientInfoProvider comes from PlayerEngineChooser, with a new instance per lookup.
        PlayerEngineChooser playerEngineChooser = PlayerEngineChooser.INSTANCE;
        BeanDefinition clientInfoProviderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ClientInfoProvider.class));
        clientInfoProviderBean.setDefinition(playerEngineChooser);
        clientInfoProviderBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, clientInfoProviderBean);
        // ActiveStateSource is built by ThemeDefinition.
        ThemeDefinition themeDefinition = ThemeDefinition.INSTANCE;
        BeanDefinition activeStateSourceBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ActiveStateSource.class));
        activeStateSourceBean.setDefinition(themeDefinition);
        activeStateSourceBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, activeStateSourceBean);
        // Authenticator is a factory, unlike the LoginPresenter single, so each lookup builds a
        // new Authenticator.
        LoginDefinition loginDefinition = LoginDefinition.INSTANCE;
        BeanDefinition authenticatorBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Authenticator.class));
        authenticatorBean.setDefinition(loginDefinition);
        authenticatorBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, authenticatorBean);
        NavigationHandlerDefinition navigationHandlerDefinition = NavigationHandlerDefinition.INSTANCE;
        BeanDefinition navigationHandlerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(NavigationHandler.class));
        navigationHandlerBean.setDefinition(navigationHandlerDefinition);
        navigationHandlerBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, navigationHandlerBean);
        ShareActionHandlerDefinition shareActionHandlerDefinition = ShareActionHandlerDefinition.INSTANCE;
        BeanDefinition shareActionHandlerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ShareActionHandler.class));
        shareActionHandlerBean.setDefinition(shareActionHandlerDefinition);
        shareActionHandlerBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, shareActionHandlerBean);
        ModelListenerDefinition modelListenerDefinition = ModelListenerDefinition.INSTANCE;
        BeanDefinition modelListenerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ModelListener.class));
        modelListenerBean.setDefinition(modelListenerDefinition);
        modelListenerBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, modelListenerBean);
        SessionHelperDefinition sessionHelperDefinition = SessionHelperDefinition.INSTANCE;
        BeanDefinition sessionHelperBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SessionHelper.class));
        sessionHelperBean.setDefinition(sessionHelperDefinition);
        sessionHelperBean.setKind(Factory);
        StringHelper.registerConfig(false, false, 1, module, sessionHelperBean);
        // The long run of singles starts here. Every block down to the scope declaration uses
        // singleLifetime and declareDefinition.
        BackOfficeMismatchInterceptorDefinition backOfficeMismatchInterceptorDefinition = BackOfficeMismatchInterceptorDefinition.INSTANCE;
        BeanDefinition backOfficeMismatchInterceptorBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(BackOfficeMismatchInterceptor.class));
        backOfficeMismatchInterceptorBean.setDefinition(backOfficeMismatchInterceptorDefinition);
        backOfficeMismatchInterceptorBean.setKind(singleLifetime);
        // These options match the LoginPresenter single: built lazily on first lookup, with no
        // override.
        module.declareDefinition(backOfficeMismatchInterceptorBean, new Options(false, false));
        // Because none of these singles is created at start, their order here does not set their
        // creation order. Each one is built the first time it is requested.
        TaskLauncherDefinition taskLauncherDefinition = TaskLauncherDefinition.INSTANCE;
        BeanDefinition taskLauncherBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskLauncher.class));
        taskLauncherBean.setDefinition(taskLauncherDefinition);
        taskLauncherBean.setKind(singleLifetime);
        module.declareDefinition(taskLauncherBean, new Options(false, false));
        // ActionListFactory is a single built by PaddingsItemModel.
        PaddingsItemModel paddingsItemModel = PaddingsItemModel.INSTANCE;
        BeanDefinition actionListFactoryBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ActionListFactory.class));
        actionListFactoryBean.setDefinition(paddingsItemModel);
        actionListFactoryBean.setKind(singleLifetime);
        module.declareDefinition(actionListFactoryBean, new Options(false, false));
        CacheExpiryHandlerDefinition cacheExpiryHandlerDefinition = CacheExpiryHandlerDefinition.INSTANCE;
        BeanDefinition cacheExpiryHandlerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CacheExpiryHandler.class));
        cacheExpiryHandlerBean.setDefinition(cacheExpiryHandlerDefinition);
        cacheExpiryHandlerBean.setKind(singleLifetime);
        module.declareDefinition(cacheExpiryHandlerBean, new Options(false, false));
        EosBoxCallbacksDefinition eosBoxCallbacksDefinition = EosBoxCallbacksDefinition.INSTANCE;
        BeanDefinition eosBoxCallbacksBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(EosBoxCallbacks.class));
        eosBoxCallbacksBean.setDefinition(eosBoxCallbacksDefinition);
        eosBoxCallbacksBean.setKind(singleLifetime);
        module.declareDefinition(eosBoxCallbacksBean, new Options(false, false));
        CompanionControllerDefinition companionControllerDefinition = CompanionControllerDefinition.INSTANCE;
        BeanDefinition companionControllerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CompanionController.class));
        companionControllerBean.setDefinition(companionControllerDefinition);
        companionControllerBean.setKind(singleLifetime);
        module.declareDefinition(companionControllerBean, new Options(false, false));
        PlaybackSourceDefinition playbackSourceDefinition = PlaybackSourceDefinition.INSTANCE;
        BeanDefinition playbackSourceBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PlaybackSource.class));
        playbackSourceBean.setDefinition(playbackSourceDefinition);
        playbackSourceBean.setKind(singleLifetime);
        module.declareDefinition(playbackSourceBean, new Options(false, false));
        StringMapperDefinition stringMapperDefinition = StringMapperDefinition.INSTANCE;
        BeanDefinition stringMapperBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(StringMapper.class));
        stringMapperBean.setDefinition(stringMapperDefinition);
        stringMapperBean.setKind(singleLifetime);
        module.declareDefinition(stringMapperBean, new Options(false, false));
        // ConfigProvider is served by SectionLoader.
        SectionLoader sectionLoader = SectionLoader.INSTANCE;
        BeanDefinition configProviderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ConfigProvider.class));
        configProviderBean.setDefinition(sectionLoader);
        configProviderBean.setKind(singleLifetime);
        module.declareDefinition(configProviderBean, new Options(false, false));
        AppStateProviderDefinition appStateProviderDefinition = AppStateProviderDefinition.INSTANCE;
        BeanDefinition appStateProviderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AppStateProvider.class));
        appStateProviderBean.setDefinition(appStateProviderDefinition);
        appStateProviderBean.setKind(singleLifetime);
        module.declareDefinition(appStateProviderBean, new Options(false, false));
        // OespRequestBuilderFactory is served by RequestHandler, with one shared instance.
        RequestHandler requestHandler = RequestHandler.INSTANCE;
        BeanDefinition oespRequestBuilderFactoryBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(OespRequestBuilderFactory.class));
        oespRequestBuilderFactoryBean.setDefinition(requestHandler);
        oespRequestBuilderFactoryBean.setKind(singleLifetime);
        module.declareDefinition(oespRequestBuilderFactoryBean, new Options(false, false));
        // PlaybackStateProvider and PlaybackStateAccess, further down, are separate singles with
        // separate definitions.
        PlaybackStateProviderDefinition playbackStateProviderDefinition = PlaybackStateProviderDefinition.INSTANCE;
        BeanDefinition playbackStateProviderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PlaybackStateProvider.class));
        playbackStateProviderBean.setDefinition(playbackStateProviderDefinition);
        playbackStateProviderBean.setKind(singleLifetime);
        module.declareDefinition(playbackStateProviderBean, new Options(false, false));
        // ContextStateListener is built by DrmSettings.
        DrmSettings drmSettings = DrmSettings.INSTANCE;
        BeanDefinition contextStateListenerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ContextStateListener.class));
        contextStateListenerBean.setDefinition(drmSettings);
        contextStateListenerBean.setKind(singleLifetime);
        module.declareDefinition(contextStateListenerBean, new Options(false, false));
        // PresentationController is built by TargetManager.
        TargetManager targetManager = TargetManager.INSTANCE;
        BeanDefinition presentationControllerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PresentationController.class));
        presentationControllerBean.setDefinition(targetManager);
        presentationControllerBean.setKind(singleLifetime);
        module.declareDefinition(presentationControllerBean, new Options(false, false));
        DeviceFeaturesDefinition deviceFeaturesDefinition = DeviceFeaturesDefinition.INSTANCE;
        BeanDefinition deviceFeaturesBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DeviceFeatures.class));
        deviceFeaturesBean.setDefinition(deviceFeaturesDefinition);
        deviceFeaturesBean.setKind(singleLifetime);
        module.declareDefinition(deviceFeaturesBean, new Options(false, false));
        // ProfileManager is built by AccountSessionDefinition.
        AccountSessionDefinition accountSessionDefinition = AccountSessionDefinition.INSTANCE;
        BeanDefinition profileManagerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ProfileManager.class));
        profileManagerBean.setDefinition(accountSessionDefinition);
        profileManagerBean.setKind(singleLifetime);
        module.declareDefinition(profileManagerBean, new Options(false, false));
        // BitmapCache comes from ImageLoaderDefinition. BitmapLoader, further down, is a distinct
        // single from a different definition.
        ImageLoaderDefinition imageLoaderDefinition = ImageLoaderDefinition.INSTANCE;
        BeanDefinition bitmapCacheBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(BitmapCache.class));
        bitmapCacheBean.setDefinition(imageLoaderDefinition);
        bitmapCacheBean.setKind(singleLifetime);
        module.declareDefinition(bitmapCacheBean, new Options(false, false));
        SettingsStoreDefinition settingsStoreDefinition = SettingsStoreDefinition.INSTANCE;
        BeanDefinition settingsStoreBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SettingsStore.class));
        settingsStoreBean.setDefinition(settingsStoreDefinition);
        settingsStoreBean.setKind(singleLifetime);
        module.declareDefinition(settingsStoreBean, new Options(false, false));
        ContentProviderApiDefinition contentProviderApiDefinition = ContentProviderApiDefinition.INSTANCE;
        BeanDefinition contentProviderApiBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ContentProviderApi.class));
        contentProviderApiBean.setDefinition(contentProviderApiDefinition);
        contentProviderApiBean.setKind(singleLifetime);
        module.declareDefinition(contentProviderApiBean, new Options(false, false));
        ActivityAccessDefinition activityAccessDefinition = ActivityAccessDefinition.INSTANCE;
        BeanDefinition activityAccessBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ActivityAccess.class));
        activityAccessBean.setDefinition(activityAccessDefinition);
        activityAccessBean.setKind(singleLifetime);
        module.declareDefinition(activityAccessBean, new Options(false, false));
        DialogControllerDefinition dialogControllerDefinition = DialogControllerDefinition.INSTANCE;
        BeanDefinition dialogControllerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DialogController.class));
        dialogControllerBean.setDefinition(dialogControllerDefinition);
        dialogControllerBean.setKind(singleLifetime);
        module.declareDefinition(dialogControllerBean, new Options(false, false));
        // RecommendationMapper is built by ShowPageDetails.
        ShowPageDetails showPageDetails = ShowPageDetails.INSTANCE;
        BeanDefinition recommendationMapperBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(RecommendationMapper.class));
        recommendationMapperBean.setDefinition(showPageDetails);
        recommendationMapperBean.setKind(singleLifetime);
        module.declareDefinition(recommendationMapperBean, new Options(false, false));
        // CalendarEventInserter is built by DownloadDialog.
        DownloadDialog downloadDialog = DownloadDialog.INSTANCE;
        BeanDefinition calendarEventInserterBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CalendarEventInserter.class));
        calendarEventInserterBean.setDefinition(downloadDialog);
        calendarEventInserterBean.setKind(singleLifetime);
        module.declareDefinition(calendarEventInserterBean, new Options(false, false));
        CastSessionConfigDefinition castSessionConfigDefinition = CastSessionConfigDefinition.INSTANCE;
        BeanDefinition castSessionConfigBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CastSessionConfig.class));
        castSessionConfigBean.setDefinition(castSessionConfigDefinition);
        castSessionConfigBean.setKind(singleLifetime);
        module.declareDefinition(castSessionConfigBean, new Options(false, false));
        ErrorReporterDefinition errorReporterDefinition = ErrorReporterDefinition.INSTANCE;
        BeanDefinition errorReporterBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ErrorReporter.class));
        errorReporterBean.setDefinition(errorReporterDefinition);
        errorReporterBean.setKind(singleLifetime);
        module.declareDefinition(errorReporterBean, new Options(false, false));
        ErrorHandlerContractDefinition errorHandlerContractDefinition = ErrorHandlerContractDefinition.INSTANCE;
        BeanDefinition errorHandlerContractBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ErrorHandlerContract.class));
        errorHandlerContractBean.setDefinition(errorHandlerContractDefinition);
        errorHandlerContractBean.setKind(singleLifetime);
        module.declareDefinition(errorHandlerContractBean, new Options(false, false));
        ExecutorProviderDefinition executorProviderDefinition = ExecutorProviderDefinition.INSTANCE;
        BeanDefinition executorProviderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ExecutorProvider.class));
        executorProviderBean.setDefinition(executorProviderDefinition);
        executorProviderBean.setKind(singleLifetime);
        module.declareDefinition(executorProviderBean, new Options(false, false));
        // PlayerView2 is a single, so every caller that resolves it gets the same instance.
        PlayerView2Definition playerView2Definition = PlayerView2Definition.INSTANCE;
        BeanDefinition playerView2Bean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PlayerView2.class));
        playerView2Bean.setDefinition(playerView2Definition);
        playerView2Bean.setKind(singleLifetime);
        module.declareDefinition(playerView2Bean, new Options(false, false));
        MyDevicesManagerDefinition myDevicesManagerDefinition = MyDevicesManagerDefinition.INSTANCE;
        BeanDefinition myDevicesManagerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(MyDevicesManager.class));
        myDevicesManagerBean.setDefinition(myDevicesManagerDefinition);
        myDevicesManagerBean.setKind(singleLifetime);
        module.declareDefinition(myDevicesManagerBean, new Options(false, false));
        BoxDiscoveryDefinition boxDiscoveryDefinition = BoxDiscoveryDefinition.INSTANCE;
        BeanDefinition boxDiscoveryBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(BoxDiscovery.class));
        boxDiscoveryBean.setDefinition(boxDiscoveryDefinition);
        boxDiscoveryBean.setKind(singleLifetime);
        module.declareDefinition(boxDiscoveryBean, new Options(false, false));
        // TrackingIdProvider is built by BaseTracker.
        BaseTracker baseTracker = BaseTracker.INSTANCE;
        BeanDefinition trackingIdProviderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TrackingIdProvider.class));
        trackingIdProviderBean.setDefinition(baseTracker);
        trackingIdProviderBean.setKind(singleLifetime);
        module.declareDefinition(trackingIdProviderBean, new Options(false, false));
        LearnEventSinkDefinition learnEventSinkDefinition = LearnEventSinkDefinition.INSTANCE;
        BeanDefinition learnEventSinkBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LearnEventSink.class));
        learnEventSinkBean.setDefinition(learnEventSinkDefinition);
        learnEventSinkBean.setKind(singleLifetime);
        module.declareDefinition(learnEventSinkBean, new Options(false, false));
        LearnEventFactoryDefinition learnEventFactoryDefinition = LearnEventFactoryDefinition.INSTANCE;
        BeanDefinition learnEventFactoryBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LearnEventFactory.class));
        learnEventFactoryBean.setDefinition(learnEventFactoryDefinition);
        learnEventFactoryBean.setKind(singleLifetime);
        module.declareDefinition(learnEventFactoryBean, new Options(false, false));
        TrackingReporterDefinition trackingReporterDefinition = TrackingReporterDefinition.INSTANCE;
        BeanDefinition trackingReporterBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TrackingReporter.class));
        trackingReporterBean.setDefinition(trackingReporterDefinition);
        trackingReporterBean.setKind(singleLifetime);
        module.declareDefinition(trackingReporterBean, new Options(false, false));
        ReplayAvailabilityPolicyDefinition replayAvailabilityPolicyDefinition = ReplayAvailabilityPolicyDefinition.INSTANCE;
        BeanDefinition replayAvailabilityPolicyBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ReplayAvailabilityPolicy.class));
        replayAvailabilityPolicyBean.setDefinition(replayAvailabilityPolicyDefinition);
        replayAvailabilityPolicyBean.setKind(singleLifetime);
        module.declareDefinition(replayAvailabilityPolicyBean, new Options(false, false));
        // AnalyticsSession comes from AnalyticsTracker, which is a different object from the
        // AnalyticsTrackerDefinition used for AdController below.
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        BeanDefinition analyticsSessionBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AnalyticsSession.class));
        analyticsSessionBean.setDefinition(analyticsTracker);
        analyticsSessionBean.setKind(singleLifetime);
        module.declareDefinition(analyticsSessionBean, new Options(false, false));
        ReplayAvailabilityRepositoryDefinition replayAvailabilityRepositoryDefinition = ReplayAvailabilityRepositoryDefinition.INSTANCE;
        BeanDefinition replayAvailabilityRepositoryBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ReplayAvailabilityRepository.class));
        replayAvailabilityRepositoryBean.setDefinition(replayAvailabilityRepositoryDefinition);
        replayAvailabilityRepositoryBean.setKind(singleLifetime);
        module.declareDefinition(replayAvailabilityRepositoryBean, new Options(false, false));
        // ExpiryChecker is built by ExpiryHandler.
        ExpiryHandler expiryHandler = ExpiryHandler.INSTANCE;
        BeanDefinition expiryCheckerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ExpiryChecker.class));
        expiryCheckerBean.setDefinition(expiryHandler);
        expiryCheckerBean.setKind(singleLifetime);
        module.declareDefinition(expiryCheckerBean, new Options(false, false));
        // PlaybackStateAccess is served by PlaybackStateDefinition.
        PlaybackStateDefinition playbackStateDefinition = PlaybackStateDefinition.INSTANCE;
        BeanDefinition playbackStateAccessBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PlaybackStateAccess.class));
        playbackStateAccessBean.setDefinition(playbackStateDefinition);
        playbackStateAccessBean.setKind(singleLifetime);
        module.declareDefinition(playbackStateAccessBean, new Options(false, false));
        // UrlBuilder is built by ConfigLoaderDefinition.
        ConfigLoaderDefinition configLoaderDefinition = ConfigLoaderDefinition.INSTANCE;
        BeanDefinition urlBuilderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(UrlBuilder.class));
        urlBuilderBean.setDefinition(configLoaderDefinition);
        urlBuilderBean.setKind(singleLifetime);
        module.declareDefinition(urlBuilderBean, new Options(false, false));
        // AdController is served by AnalyticsTrackerDefinition, not by the AnalyticsTracker object
        // above.
        AnalyticsTrackerDefinition analyticsTrackerDefinition = AnalyticsTrackerDefinition.INSTANCE;
        BeanDefinition adControllerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AdController.class));
        adControllerBean.setDefinition(analyticsTrackerDefinition);
        adControllerBean.setKind(singleLifetime);
        module.declareDefinition(adControllerBean, new Options(false, false));
        // ScreenLauncher is built by PlaybackControllerDefinition.
        PlaybackControllerDefinition playbackControllerDefinition = PlaybackControllerDefinition.INSTANCE;
        BeanDefinition screenLauncherBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ScreenLauncher.class));
        screenLauncherBean.setDefinition(playbackControllerDefinition);
        screenLauncherBean.setKind(singleLifetime);
        module.declareDefinition(screenLauncherBean, new Options(false, false));
        ToggleableDefinition toggleableDefinition = ToggleableDefinition.INSTANCE;
        BeanDefinition toggleableBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Toggleable.class));
        toggleableBean.setDefinition(toggleableDefinition);
        toggleableBean.setKind(singleLifetime);
        module.declareDefinition(toggleableBean, new Options(false, false));
        CountObservableDefinition countObservableDefinition = CountObservableDefinition.INSTANCE;
        BeanDefinition countObservableBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CountObservable.class));
        countObservableBean.setDefinition(countObservableDefinition);
        countObservableBean.setKind(singleLifetime);
        module.declareDefinition(countObservableBean, new Options(false, false));
        ResponseCallbackDefinition responseCallbackDefinition = ResponseCallbackDefinition.INSTANCE;
        BeanDefinition responseCallbackBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ResponseCallback.class));
        responseCallbackBean.setDefinition(responseCallbackDefinition);
        responseCallbackBean.setKind(singleLifetime);
        module.declareDefinition(responseCallbackBean, new Options(false, false));
        OptInStatusStoreDefinition optInStatusStoreDefinition = OptInStatusStoreDefinition.INSTANCE;
        BeanDefinition optInStatusStoreBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(OptInStatusStore.class));
        optInStatusStoreBean.setDefinition(optInStatusStoreDefinition);
        optInStatusStoreBean.setKind(singleLifetime);
        module.declareDefinition(optInStatusStoreBean, new Options(false, false));
        SettingsProviderDefinition settingsProviderDefinition = SettingsProviderDefinition.INSTANCE;
        BeanDefinition settingsProviderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SettingsProvider.class));
        settingsProviderBean.setDefinition(settingsProviderDefinition);
        settingsProviderBean.setKind(singleLifetime);
        module.declareDefinition(settingsProviderBean, new Options(false, false));
        // DeviceConfigProvider comes from DeviceInfoProviderDefinition and is separate from the
        // DeviceInfo factory.
        DeviceInfoProviderDefinition deviceInfoProviderDefinition = DeviceInfoProviderDefinition.INSTANCE;
        BeanDefinition deviceConfigProviderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DeviceConfigProvider.class));
        deviceConfigProviderBean.setDefinition(deviceInfoProviderDefinition);
        deviceConfigProviderBean.setKind(singleLifetime);
        module.declareDefinition(deviceConfigProviderBean, new Options(false, false));
        PlayerControlsDefinition playerControlsDefinition = PlayerControlsDefinition.INSTANCE;
        BeanDefinition playerControlsBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PlayerControls.class));
        playerControlsBean.setDefinition(playerControlsDefinition);
        playerControlsBean.setKind(singleLifetime);
        module.declareDefinition(playerControlsBean, new Options(false, false));
        ReminderSchedulerDefinition reminderSchedulerDefinition = ReminderSchedulerDefinition.INSTANCE;
        BeanDefinition reminderSchedulerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ReminderScheduler.class));
        reminderSchedulerBean.setDefinition(reminderSchedulerDefinition);
        reminderSchedulerBean.setKind(singleLifetime);
        module.declareDefinition(reminderSchedulerBean, new Options(false, false));
        PushTrackerDefinition pushTrackerDefinition = PushTrackerDefinition.INSTANCE;
        BeanDefinition pushTrackerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PushTracker.class));
        pushTrackerBean.setDefinition(pushTrackerDefinition);
        pushTrackerBean.setKind(singleLifetime);
        module.declareDefinition(pushTrackerBean, new Options(false, false));
        // Provider2 is bound by its own type. Nothing here says what it provides.
        Provider2Definition provider2Definition = Provider2Definition.INSTANCE;
        BeanDefinition provider2Bean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Provider2.class));
        provider2Bean.setDefinition(provider2Definition);
        provider2Bean.setKind(singleLifetime);
        module.declareDefinition(provider2Bean, new Options(false, false));
        BitmapLoaderDefinition bitmapLoaderDefinition = BitmapLoaderDefinition.INSTANCE;
        BeanDefinition bitmapLoaderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(BitmapLoader.class));
        bitmapLoaderBean.setDefinition(bitmapLoaderDefinition);
        bitmapLoaderBean.setKind(singleLifetime);
        module.declareDefinition(bitmapLoaderBean, new Options(false, false));
        StringCatalogDefinition stringCatalogDefinition = StringCatalogDefinition.INSTANCE;
        BeanDefinition stringCatalogBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(StringCatalog.class));
        stringCatalogBean.setDefinition(stringCatalogDefinition);
        stringCatalogBean.setKind(singleLifetime);
        module.declareDefinition(stringCatalogBean, new Options(false, false));
        RequestRegistryDefinition requestRegistryDefinition = RequestRegistryDefinition.INSTANCE;
        BeanDefinition requestRegistryBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(RequestRegistry.class));
        requestRegistryBean.setDefinition(requestRegistryDefinition);
        requestRegistryBean.setKind(singleLifetime);
        module.declareDefinition(requestRegistryBean, new Options(false, false));
        ClockServiceDefinition clockServiceDefinition = ClockServiceDefinition.INSTANCE;
        BeanDefinition clockServiceBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ClockService.class));
        clockServiceBean.setDefinition(clockServiceDefinition);
        clockServiceBean.setKind(singleLifetime);
        module.declareDefinition(clockServiceBean, new Options(false, false));
        PlaybackNotifierDefinition playbackNotifierDefinition = PlaybackNotifierDefinition.INSTANCE;
        BeanDefinition playbackNotifierBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PlaybackNotifier.class));
        playbackNotifierBean.setDefinition(playbackNotifierDefinition);
        playbackNotifierBean.setKind(singleLifetime);
        module.declareDefinition(playbackNotifierBean, new Options(false, false));
        FutureApplyQueueDefinition futureApplyQueueDefinition = FutureApplyQueueDefinition.INSTANCE;
        BeanDefinition futureApplyQueueBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FutureApplyQueue.class));
        futureApplyQueueBean.setDefinition(futureApplyQueueDefinition);
        futureApplyQueueBean.setKind(singleLifetime);
        module.declareDefinition(futureApplyQueueBean, new Options(false, false));
        RefreshSchedulerDefinition refreshSchedulerDefinition = RefreshSchedulerDefinition.INSTANCE;
        BeanDefinition refreshSchedulerBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(RefreshScheduler.class));
        refreshSchedulerBean.setDefinition(refreshSchedulerDefinition);
        refreshSchedulerBean.setKind(singleLifetime);
        module.declareDefinition(refreshSchedulerBean, new Options(false, false));
        PinVerifierDefinition pinVerifierDefinition = PinVerifierDefinition.INSTANCE;
        BeanDefinition pinVerifierBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PinVerifier.class));
        pinVerifierBean.setDefinition(pinVerifierDefinition);
        pinVerifierBean.setKind(singleLifetime);
        module.declareDefinition(pinVerifierBean, new Options(false, false));
        // Callback2 is bound by its own type as a single.
        Callback2Definition callback2Definition = Callback2Definition.INSTANCE;
        BeanDefinition callback2Bean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Callback2.class));
        callback2Bean.setDefinition(callback2Definition);
        callback2Bean.setKind(singleLifetime);
        module.declareDefinition(callback2Bean, new Options(false, false));
        AdPermissionProviderDefinition adPermissionProviderDefinition = AdPermissionProviderDefinition.INSTANCE;
        BeanDefinition adPermissionProviderBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AdPermissionProvider.class));
        adPermissionProviderBean.setDefinition(adPermissionProviderDefinition);
        adPermissionProviderBean.setKind(singleLifetime);
        module.declareDefinition(adPermissionProviderBean, new Options(false, false));
        // PermissionRequester is built by ApiClientDefinition.
        ApiClientDefinition apiClientDefinition = ApiClientDefinition.INSTANCE;
        BeanDefinition permissionRequesterBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PermissionRequester.class));
        permissionRequesterBean.setDefinition(apiClientDefinition);
        permissionRequesterBean.setKind(singleLifetime);
        module.declareDefinition(permissionRequesterBean, new Options(false, false));
        // StringFormatter is built by LocalizationDefinition. This is the last root-level single.
        LocalizationDefinition localizationDefinition = LocalizationDefinition.INSTANCE;
        BeanDefinition stringFormatterBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(StringFormatter.class));
        stringFormatterBean.setDefinition(localizationDefinition);
        stringFormatterBean.setKind(singleLifetime);
        module.declareDefinition(stringFormatterBean, new Options(false, false));
        // Definitions declared by ScopedTrackerDefinition live in a scope keyed by the
        // AdvancedOptionsFragment type. They resolve only through a scope opened with that
        // qualifier, not from the root bindings above.
        module.scope(new TypeQualifier(Reflection.getOrCreateKotlinClass(AdvancedOptionsFragment.class)), ScopedTrackerDefinition.INSTANCE);
        // View-model factories come last, after the scope.
        LanguageViewModelDefinition languageViewModelDefinition = LanguageViewModelDefinition.INSTANCE;
        // This reads Kind.Factory again, the same value held by Factory at the top.
        Kind factoryKind = Kind.Factory;
        BeanDefinition languageViewModelBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LanguageViewModel.class));
        languageViewModelBean.setDefinition(languageViewModelDefinition);
        languageViewModelBean.setKind(factoryKind);
        StringHelper.registerConfig(false, false, 1, module, languageViewModelBean);
        // Applied to the bean that was just registered. A new view-model binding needs both this
        // call and the registration above it.
        AppUtils.markAsViewModel(languageViewModelBean);
        // AdvancedOptionsViewModel is built by FilterRule and is registered at root level, outside
        // the AdvancedOptionsFragment scope declared above.
        FilterRule filterRule = FilterRule.INSTANCE;
        BeanDefinition advancedOptionsViewModelBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AdvancedOptionsViewModel.class));
        advancedOptionsViewModelBean.setDefinition(filterRule);
        advancedOptionsViewModelBean.setKind(factoryKind);
        StringHelper.registerConfig(false, false, 1, module, advancedOptionsViewModelBean);
        AppUtils.markAsViewModel(advancedOptionsViewModelBean);
        // Function1 must return a value, and Unit matches the Unit result of a Kotlin module
        // block.
        return Unit.INSTANCE;
    }
}
