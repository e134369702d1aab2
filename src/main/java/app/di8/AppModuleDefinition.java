/*
 * Fills the module object handed to invoke with one registration per dependency, all in a single
 * straight pass with no branching. Each block reads a definition object from its INSTANCE field
 * and builds a bh0.a bean from two nulls and the Kotlin class of the bound type. It then passes
 * the definition to the bean's Z and a kind of Factory or Single to its B, and registers the bean.
 * Factory-kind beans go through StringHelper.registerConfig, while Single-kind beans, apart from
 * RemoteDeviceRepository, go straight to module.V with a fresh bh0.c_2(false, false). One entry
 * instead passes module.I a gh0.b_2 built from the AdvancedOptionsFragment class plus
 * ScopedTrackerDefinition. The last two beans are also given to AppUtils.markAsViewModel after
 * registration.
 */
package app.di8;

import actionmenu.ActionMenuListener;
import adult.AdultContentGate;
import authenticator.AccountAuthenticator;
import recordings.advanced.AdvancedOptionsFragment;
import advancedoptions.AdvancedOptionsViewModel;
import analytics.AnalyticsSession;
import app.activity.ActivityAccess;
import app.data.repository.MetadataRepository;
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
import app.viper.ViperSettingsProvider;
import app.playback10.PlaybackCallback;
import app.tracking.LaunchCounter;
import recording.state.RecordingStateController;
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
import settings.SettingsProvider;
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
import entitlements.EntitlementsApi;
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
 * Extends Kotlin's Lambda with arity 1 and implements Function1, so the whole registration
 * sequence can be handed to AppUtils.createKoinModule as a plain one-argument function value. It
 * declares no instance fields, so every call to invoke runs exactly the same sequence whichever
 * instance runs it.
 */
public final class AppModuleDefinition extends Lambda implements Function1 {

    /**
     * The shared instance that AppModule passes to AppUtils.createKoinModule while initialising
     * its static appModule field; with no per-instance state, reusing it is equivalent to building
     * a new one.
     */
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    public AppModuleDefinition() {
        // The 1 given to Lambda is the arity and has to agree with Function1; that single
        // parameter is the module object received by invoke.
        super(1);
    }

    /**
     * Returns only after every block below has run against the same module, so the module gains
     * its entries in source order; reordering blocks changes the order in which the module
     * receives them. Every block is self-contained apart from the two shared kind locals, so
     * adding or removing one means copying the full construct, configure and register sequence.
     */
    @Override
    public Object invoke(Object $this$module) {
        // The raw Function1 signature takes Object, so the module is recovered with a cast; an
        // argument of another type fails here with ClassCastException, while null passes the cast
        // and is caught on the next line.
        eh0.a module = (eh0.a) $this$module;
        // Throws before any bean is built when the module is null, so nothing is constructed or
        // registered for a null argument; the string is the parameter name reported in the failure
        // message.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Each block ties one Kotlin class, given to the bh0.a constructor, to one definition
        // object, given to Z; the two names need not match, as PinCodeFragment here sits beside
        // PinCodeController, so trace a type by its class argument rather than by the definition's
        // name.
        PinCodeFragment pinCodeFragment = PinCodeFragment.INSTANCE;
        // Read once into a local and reused for every factory-kind entry from here through
        // LaunchCounter; the two entries at the end read the same constant again into factoryKind.
        bh0.b_2 Factory = bh0.b_2.Factory;
        // Every bean in this method is built the same way: two null arguments followed by the
        // Kotlin class that Reflection.getOrCreateKotlinClass returns for the bound type's Java
        // class.
        bh0.a pinCodeControllerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PinCodeController.class));
        // The definition goes to Z and the kind to B before the bean reaches any registration
        // call, so whatever the registration reads from the bean is already set; every block below
        // keeps this same order.
        pinCodeControllerBean.Z(pinCodeFragment);
        pinCodeControllerBean.B(Factory);
        // Factory-kind beans are registered through this helper with the fixed leading arguments
        // false, false and 1, then the module and the bean; every registerConfig call in the
        // method uses exactly these three leading values, so entries stay uniform only if a change
        // here is copied to all of them.
        StringHelper.registerConfig(false, false, 1, module, pinCodeControllerBean);
        // ReminderNotifier here and ReminderScheduler further down have separate definition
        // objects and different kinds, Factory for this one and Single for the other, so changing
        // one leaves the other as it is.
        ReminderNotifierDefinition reminderNotifierDefinition = ReminderNotifierDefinition.INSTANCE;
        bh0.a reminderNotifierBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ReminderNotifier.class));
        reminderNotifierBean.Z(reminderNotifierDefinition);
        reminderNotifierBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, reminderNotifierBean);
        RemoteDeviceRepositoryDefinition remoteDeviceRepositoryDefinition = RemoteDeviceRepositoryDefinition.INSTANCE;
        bh0.a remoteDeviceRepositoryBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(RemoteDeviceRepository.class));
        remoteDeviceRepositoryBean.Z(remoteDeviceRepositoryDefinition);
        // Passes bh0.b_2.Single directly because the singleLifetime local is not declared until
        // the LoginPresenter block; unlike the other Single-kind entries, this bean is still
        // registered through StringHelper.registerConfig rather than module.V.
        remoteDeviceRepositoryBean.B(bh0.b_2.Single);
        StringHelper.registerConfig(false, false, 1, module, remoteDeviceRepositoryBean);
        // CredentialsStorage is paired with TokenStoreDefinition, so the definition behind
        // credentials storage is found under that name, not under CredentialsStorage.
        TokenStoreDefinition tokenStoreDefinition = TokenStoreDefinition.INSTANCE;
        bh0.a credentialsStorageBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(CredentialsStorage.class));
        credentialsStorageBean.Z(tokenStoreDefinition);
        credentialsStorageBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, credentialsStorageBean);
        // CountProvider and ArrayProvider here, and StatsProvider further down, each have their
        // own definition object of matching name and all use the Factory kind.
        CountProviderDefinition countProviderDefinition = CountProviderDefinition.INSTANCE;
        bh0.a countProviderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(CountProvider.class));
        countProviderBean.Z(countProviderDefinition);
        countProviderBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, countProviderBean);
        ArrayProviderDefinition arrayProviderDefinition = ArrayProviderDefinition.INSTANCE;
        bh0.a arrayProviderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ArrayProvider.class));
        arrayProviderBean.Z(arrayProviderDefinition);
        arrayProviderBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, arrayProviderBean);
        CqRepositoryDefinition cqRepositoryDefinition = CqRepositoryDefinition.INSTANCE;
        bh0.a cqRepositoryBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(CqRepository.class));
        cqRepositoryBean.Z(cqRepositoryDefinition);
        cqRepositoryBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, cqRepositoryBean);
        DatabaseSpecDefinition databaseSpecDefinition = DatabaseSpecDefinition.INSTANCE;
        bh0.a databaseSpecBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(DatabaseSpec.class));
        databaseSpecBean.Z(databaseSpecDefinition);
        databaseSpecBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, databaseSpecBean);
        DeepLinkRouterDefinition deepLinkRouterDefinition = DeepLinkRouterDefinition.INSTANCE;
        bh0.a deepLinkRouterBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(DeepLinkRouter.class));
        deepLinkRouterBean.Z(deepLinkRouterDefinition);
        deepLinkRouterBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, deepLinkRouterBean);
        // AvailabilityChecker is paired with the object named Sink; its name gives no hint of that
        // link, so trace the checker through Sink.
        Sink sink = Sink.INSTANCE;
        bh0.a availabilityCheckerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(AvailabilityChecker.class));
        availabilityCheckerBean.Z(sink);
        availabilityCheckerBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, availabilityCheckerBean);
        // DvrLoader is paired with RecordingDetailsController, so the DvrLoader definition lives
        // under that object.
        RecordingDetailsController recordingDetailsController = RecordingDetailsController.INSTANCE;
        bh0.a dvrLoaderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(DvrLoader.class));
        dvrLoaderBean.Z(recordingDetailsController);
        dvrLoaderBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, dvrLoaderBean);
        // SettingsHelper is paired with ParentalControlHost rather than with a definition of its
        // own name.
        ParentalControlHost parentalControlHost = ParentalControlHost.INSTANCE;
        bh0.a settingsHelperBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(SettingsHelper.class));
        settingsHelperBean.Z(parentalControlHost);
        settingsHelperBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, settingsHelperBean);
        // PlayerStateHolder is paired with PlayerPresenter; PlayerControls and PlayerView2 further
        // down have their own Single-kind definitions.
        PlayerPresenter playerPresenter = PlayerPresenter.INSTANCE;
        bh0.a playerStateHolderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PlayerStateHolder.class));
        playerStateHolderBean.Z(playerPresenter);
        playerStateHolderBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, playerStateHolderBean);
        // BoxConnection is a factory entry here, while BoxDiscovery further down is Single-kind;
        // the two have separate definition objects.
        BoxConnectionDefinition boxConnectionDefinition = BoxConnectionDefinition.INSTANCE;
        bh0.a boxConnectionBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(BoxConnection.class));
        boxConnectionBean.Z(boxConnectionDefinition);
        boxConnectionBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, boxConnectionBean);
        StatsProviderDefinition statsProviderDefinition = StatsProviderDefinition.INSTANCE;
        bh0.a statsProviderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(StatsProvider.class));
        statsProviderBean.Z(statsProviderDefinition);
        statsProviderBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, statsProviderBean);
        DvrDeleteSourceDefinition dvrDeleteSourceDefinition = DvrDeleteSourceDefinition.INSTANCE;
        bh0.a dvrDeleteSourceBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(DvrDeleteSource.class));
        dvrDeleteSourceBean.Z(dvrDeleteSourceDefinition);
        dvrDeleteSourceBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, dvrDeleteSourceBean);
        SearchActionHandlerDefinition searchActionHandlerDefinition = SearchActionHandlerDefinition.INSTANCE;
        bh0.a searchActionHandlerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(SearchActionHandler.class));
        searchActionHandlerBean.Z(searchActionHandlerDefinition);
        searchActionHandlerBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, searchActionHandlerBean);
        // ConvivaReportSink is paired with AnalyticsDefinition; this is a different object from
        // both AnalyticsTracker, which backs AnalyticsSession, and AnalyticsTrackerDefinition,
        // which backs AdController further down.
        AnalyticsDefinition analyticsDefinition = AnalyticsDefinition.INSTANCE;
        bh0.a convivaReportSinkBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ConvivaReportSink.class));
        convivaReportSinkBean.Z(analyticsDefinition);
        convivaReportSinkBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, convivaReportSinkBean);
        // LoginPresenter is the first entry registered through module.V; the blocks on either side
        // are factory-kind, so an entry's kind follows from its own B argument, not from its
        // position.
        LoginPresenterDefinition loginPresenterDefinition = LoginPresenterDefinition.INSTANCE;
        // Declared just before its first use and reused by every later Single-kind entry; the
        // RemoteDeviceRepository block above comes earlier and so reads the constant directly.
        bh0.b_2 singleLifetime = bh0.b_2.Single;
        bh0.a loginPresenterBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(LoginPresenter.class));
        loginPresenterBean.Z(loginPresenterDefinition);
        loginPresenterBean.B(singleLifetime);
        // Single-kind beans skip StringHelper.registerConfig and go straight to module.V together
        // with a new bh0.c_2 built from two false flags; each later V call creates its own c_2
        // with the same two flags.
        module.V(loginPresenterBean, new bh0.c_2(false, false));
        // Registration returns to the Factory kind after LoginPresenter and stays there up to
        // BackOfficeMismatchInterceptor; moving a block keeps its kind, since each block sets its
        // own.
        AdultContentGateDefinition adultContentGateDefinition = AdultContentGateDefinition.INSTANCE;
        bh0.a adultContentGateBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(AdultContentGate.class));
        adultContentGateBean.Z(adultContentGateDefinition);
        adultContentGateBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, adultContentGateBean);
        // DialogActions is paired with PinDialogMode, so the dialog-actions definition is under
        // that name.
        PinDialogMode pinDialogMode = PinDialogMode.INSTANCE;
        bh0.a dialogActionsBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(DialogActions.class));
        dialogActionsBean.Z(pinDialogMode);
        dialogActionsBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, dialogActionsBean);
        // DownloadActions is paired with DownloadTask; Toggleable, imported from the same package,
        // is bound further down by ToggleableDefinition with the Single kind.
        DownloadTask downloadTask = DownloadTask.INSTANCE;
        bh0.a downloadActionsBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(DownloadActions.class));
        downloadActionsBean.Z(downloadTask);
        downloadActionsBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, downloadActionsBean);
        // PlayerLauncher lookups are served by PlayerDalmedexDefinition.
        PlayerDalmedexDefinition playerDalmedexDefinition = PlayerDalmedexDefinition.INSTANCE;
        bh0.a playerLauncherBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PlayerLauncher.class));
        playerLauncherBean.Z(playerDalmedexDefinition);
        playerLauncherBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, playerLauncherBean);
        // ActionMenuListener is paired with ActionBase rather than with a definition of its own
        // name.
        ActionBase actionBase = ActionBase.INSTANCE;
        bh0.a actionMenuListenerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ActionMenuListener.class));
        actionMenuListenerBean.Z(actionBase);
        actionMenuListenerBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, actionMenuListenerBean);
        // PaddingSettingsPresenter has its own definition here, while ActionListFactory further
        // down is paired with PaddingsItemModel; the two padding-named objects back different
        // types with different kinds.
        PaddingSettingsPresenterDefinition paddingSettingsPresenterDefinition = PaddingSettingsPresenterDefinition.INSTANCE;
        bh0.a paddingSettingsPresenterBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PaddingSettingsPresenter.class));
        paddingSettingsPresenterBean.Z(paddingSettingsPresenterDefinition);
        paddingSettingsPresenterBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, paddingSettingsPresenterBean);
        // DeviceInfo here and DeviceConfigProvider further down are backed by two separate
        // objects, DeviceInfoDefinition and DeviceInfoProviderDefinition, with Factory and Single
        // kinds respectively, so changing one does not touch the other.
        DeviceInfoDefinition deviceInfoDefinition = DeviceInfoDefinition.INSTANCE;
        bh0.a deviceInfoBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(DeviceInfo.class));
        deviceInfoBean.Z(deviceInfoDefinition);
        deviceInfoBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, deviceInfoBean);
        // ClientInfoProvider is paired with PlayerEngineChooser, so its definition is under that
        // name.
        PlayerEngineChooser playerEngineChooser = PlayerEngineChooser.INSTANCE;
        bh0.a clientInfoProviderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ClientInfoProvider.class));
        clientInfoProviderBean.Z(playerEngineChooser);
        clientInfoProviderBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, clientInfoProviderBean);
        // ActiveStateSource is paired with ThemeDefinition rather than with a definition of its
        // own name.
        ThemeDefinition themeDefinition = ThemeDefinition.INSTANCE;
        bh0.a activeStateSourceBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ActiveStateSource.class));
        activeStateSourceBean.Z(themeDefinition);
        activeStateSourceBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, activeStateSourceBean);
        // Authenticator is paired with LoginDefinition, which is a different object from
        // LoginPresenterDefinition behind LoginPresenter and from AccountAuthenticatorDefinition
        // behind AccountAuthenticator.
        LoginDefinition loginDefinition = LoginDefinition.INSTANCE;
        bh0.a authenticatorBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(Authenticator.class));
        authenticatorBean.Z(loginDefinition);
        authenticatorBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, authenticatorBean);
        NavigationHandlerDefinition navigationHandlerDefinition = NavigationHandlerDefinition.INSTANCE;
        bh0.a navigationHandlerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(NavigationHandler.class));
        navigationHandlerBean.Z(navigationHandlerDefinition);
        navigationHandlerBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, navigationHandlerBean);
        ShareActionHandlerDefinition shareActionHandlerDefinition = ShareActionHandlerDefinition.INSTANCE;
        bh0.a shareActionHandlerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ShareActionHandler.class));
        shareActionHandlerBean.Z(shareActionHandlerDefinition);
        shareActionHandlerBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, shareActionHandlerBean);
        ModelListenerDefinition modelListenerDefinition = ModelListenerDefinition.INSTANCE;
        bh0.a modelListenerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ModelListener.class));
        modelListenerBean.Z(modelListenerDefinition);
        modelListenerBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, modelListenerBean);
        SessionHelperDefinition sessionHelperDefinition = SessionHelperDefinition.INSTANCE;
        bh0.a sessionHelperBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(SessionHelper.class));
        sessionHelperBean.Z(sessionHelperDefinition);
        sessionHelperBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, sessionHelperBean);
        // From here on, entries use the Single kind and module.V, except for LaunchCounter, until
        // the two entries that end the method.
        BackOfficeMismatchInterceptorDefinition backOfficeMismatchInterceptorDefinition = BackOfficeMismatchInterceptorDefinition.INSTANCE;
        bh0.a backOfficeMismatchInterceptorBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(BackOfficeMismatchInterceptor.class));
        backOfficeMismatchInterceptorBean.Z(backOfficeMismatchInterceptorDefinition);
        backOfficeMismatchInterceptorBean.B(singleLifetime);
        module.V(backOfficeMismatchInterceptorBean, new bh0.c_2(false, false));
        TaskLauncherDefinition taskLauncherDefinition = TaskLauncherDefinition.INSTANCE;
        bh0.a taskLauncherBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(TaskLauncher.class));
        taskLauncherBean.Z(taskLauncherDefinition);
        taskLauncherBean.B(singleLifetime);
        module.V(taskLauncherBean, new bh0.c_2(false, false));
        PaddingsItemModel paddingsItemModel = PaddingsItemModel.INSTANCE;
        bh0.a actionListFactoryBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ActionListFactory.class));
        actionListFactoryBean.Z(paddingsItemModel);
        actionListFactoryBean.B(singleLifetime);
        module.V(actionListFactoryBean, new bh0.c_2(false, false));
        CacheExpiryHandlerDefinition cacheExpiryHandlerDefinition = CacheExpiryHandlerDefinition.INSTANCE;
        bh0.a cacheExpiryHandlerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(CacheExpiryHandler.class));
        cacheExpiryHandlerBean.Z(cacheExpiryHandlerDefinition);
        cacheExpiryHandlerBean.B(singleLifetime);
        module.V(cacheExpiryHandlerBean, new bh0.c_2(false, false));
        EosBoxCallbacksDefinition eosBoxCallbacksDefinition = EosBoxCallbacksDefinition.INSTANCE;
        bh0.a eosBoxCallbacksBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(EosBoxCallbacks.class));
        eosBoxCallbacksBean.Z(eosBoxCallbacksDefinition);
        eosBoxCallbacksBean.B(singleLifetime);
        module.V(eosBoxCallbacksBean, new bh0.c_2(false, false));
        CompanionControllerDefinition companionControllerDefinition = CompanionControllerDefinition.INSTANCE;
        bh0.a companionControllerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(CompanionController.class));
        companionControllerBean.Z(companionControllerDefinition);
        companionControllerBean.B(singleLifetime);
        module.V(companionControllerBean, new bh0.c_2(false, false));
        PlaybackSourceDefinition playbackSourceDefinition = PlaybackSourceDefinition.INSTANCE;
        bh0.a playbackSourceBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PlaybackSource.class));
        playbackSourceBean.Z(playbackSourceDefinition);
        playbackSourceBean.B(singleLifetime);
        module.V(playbackSourceBean, new bh0.c_2(false, false));
        StringMapperDefinition stringMapperDefinition = StringMapperDefinition.INSTANCE;
        bh0.a stringMapperBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(StringMapper.class));
        stringMapperBean.Z(stringMapperDefinition);
        stringMapperBean.B(singleLifetime);
        module.V(stringMapperBean, new bh0.c_2(false, false));
        // ConfigProvider is paired with SectionLoader, so the config-provider definition lives
        // under that object.
        SectionLoader sectionLoader = SectionLoader.INSTANCE;
        bh0.a configProviderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ConfigProvider.class));
        configProviderBean.Z(sectionLoader);
        configProviderBean.B(singleLifetime);
        module.V(configProviderBean, new bh0.c_2(false, false));
        AppStateProviderDefinition appStateProviderDefinition = AppStateProviderDefinition.INSTANCE;
        bh0.a appStateProviderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(AppStateProvider.class));
        appStateProviderBean.Z(appStateProviderDefinition);
        appStateProviderBean.B(singleLifetime);
        module.V(appStateProviderBean, new bh0.c_2(false, false));
        // OespRequestBuilderFactory is paired with RequestHandler rather than with a definition of
        // its own name.
        RequestHandler requestHandler = RequestHandler.INSTANCE;
        bh0.a oespRequestBuilderFactoryBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(OespRequestBuilderFactory.class));
        oespRequestBuilderFactoryBean.Z(requestHandler);
        oespRequestBuilderFactoryBean.B(singleLifetime);
        module.V(oespRequestBuilderFactoryBean, new bh0.c_2(false, false));
        PlaybackStateProviderDefinition playbackStateProviderDefinition = PlaybackStateProviderDefinition.INSTANCE;
        bh0.a playbackStateProviderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PlaybackStateProvider.class));
        playbackStateProviderBean.Z(playbackStateProviderDefinition);
        playbackStateProviderBean.B(singleLifetime);
        module.V(playbackStateProviderBean, new bh0.c_2(false, false));
        // ContextStateListener is paired with DrmSettings, so its definition is found under that
        // name.
        DrmSettings drmSettings = DrmSettings.INSTANCE;
        bh0.a contextStateListenerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ContextStateListener.class));
        contextStateListenerBean.Z(drmSettings);
        contextStateListenerBean.B(singleLifetime);
        module.V(contextStateListenerBean, new bh0.c_2(false, false));
        // PresentationController is paired with TargetManager rather than with a definition of its
        // own name.
        TargetManager targetManager = TargetManager.INSTANCE;
        bh0.a presentationControllerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PresentationController.class));
        presentationControllerBean.Z(targetManager);
        presentationControllerBean.B(singleLifetime);
        module.V(presentationControllerBean, new bh0.c_2(false, false));
        DeviceFeaturesDefinition deviceFeaturesDefinition = DeviceFeaturesDefinition.INSTANCE;
        bh0.a deviceFeaturesBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(DeviceFeatures.class));
        deviceFeaturesBean.Z(deviceFeaturesDefinition);
        deviceFeaturesBean.B(singleLifetime);
        module.V(deviceFeaturesBean, new bh0.c_2(false, false));
        // ProfileManager is paired with AccountSessionDefinition, so the profile manager's
        // definition is under the account-session name.
        AccountSessionDefinition accountSessionDefinition = AccountSessionDefinition.INSTANCE;
        bh0.a profileManagerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ProfileManager.class));
        profileManagerBean.Z(accountSessionDefinition);
        profileManagerBean.B(singleLifetime);
        module.V(profileManagerBean, new bh0.c_2(false, false));
        // BitmapCache is paired with ImageLoaderDefinition, while BitmapLoader further down has
        // its own BitmapLoaderDefinition; both use the Single kind but come from different
        // objects.
        ImageLoaderDefinition imageLoaderDefinition = ImageLoaderDefinition.INSTANCE;
        bh0.a bitmapCacheBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(BitmapCache.class));
        bitmapCacheBean.Z(imageLoaderDefinition);
        bitmapCacheBean.B(singleLifetime);
        module.V(bitmapCacheBean, new bh0.c_2(false, false));
        SettingsStoreDefinition settingsStoreDefinition = SettingsStoreDefinition.INSTANCE;
        bh0.a settingsStoreBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(SettingsStore.class));
        settingsStoreBean.Z(settingsStoreDefinition);
        settingsStoreBean.B(singleLifetime);
        module.V(settingsStoreBean, new bh0.c_2(false, false));
        ViperSettingsProviderDefinition viperSettingsProviderDefinition = ViperSettingsProviderDefinition.INSTANCE;
        bh0.a viperSettingsProviderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ViperSettingsProvider.class));
        viperSettingsProviderBean.Z(viperSettingsProviderDefinition);
        viperSettingsProviderBean.B(singleLifetime);
        module.V(viperSettingsProviderBean, new bh0.c_2(false, false));
        PlaybackCallbackDefinition playbackCallbackDefinition = PlaybackCallbackDefinition.INSTANCE;
        bh0.a playbackCallbackBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PlaybackCallback.class));
        playbackCallbackBean.Z(playbackCallbackDefinition);
        playbackCallbackBean.B(singleLifetime);
        module.V(playbackCallbackBean, new bh0.c_2(false, false));
        RecordingStateControllerDefinition recordingStateControllerDefinition = RecordingStateControllerDefinition.INSTANCE;
        bh0.a recordingStateControllerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(RecordingStateController.class));
        recordingStateControllerBean.Z(recordingStateControllerDefinition);
        recordingStateControllerBean.B(singleLifetime);
        module.V(recordingStateControllerBean, new bh0.c_2(false, false));
        // LaunchCounter is the one factory-kind entry within this run of Single-kind bindings, so
        // it uses the Factory local and StringHelper.registerConfig instead of singleLifetime and
        // module.V.
        LaunchCounterDefinition launchCounterDefinition = LaunchCounterDefinition.INSTANCE;
        bh0.a launchCounterBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(LaunchCounter.class));
        launchCounterBean.Z(launchCounterDefinition);
        launchCounterBean.B(Factory);
        StringHelper.registerConfig(false, false, 1, module, launchCounterBean);
        ContentProviderApiDefinition contentProviderApiDefinition = ContentProviderApiDefinition.INSTANCE;
        bh0.a contentProviderApiBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ContentProviderApi.class));
        contentProviderApiBean.Z(contentProviderApiDefinition);
        contentProviderApiBean.B(singleLifetime);
        module.V(contentProviderApiBean, new bh0.c_2(false, false));
        EntitlementsApiDefinition entitlementsApiDefinition = EntitlementsApiDefinition.INSTANCE;
        bh0.a entitlementsApiBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(EntitlementsApi.class));
        entitlementsApiBean.Z(entitlementsApiDefinition);
        entitlementsApiBean.B(singleLifetime);
        module.V(entitlementsApiBean, new bh0.c_2(false, false));
        ActivityAccessDefinition activityAccessDefinition = ActivityAccessDefinition.INSTANCE;
        bh0.a activityAccessBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ActivityAccess.class));
        activityAccessBean.Z(activityAccessDefinition);
        activityAccessBean.B(singleLifetime);
        module.V(activityAccessBean, new bh0.c_2(false, false));
        DialogControllerDefinition dialogControllerDefinition = DialogControllerDefinition.INSTANCE;
        bh0.a dialogControllerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(DialogController.class));
        dialogControllerBean.Z(dialogControllerDefinition);
        dialogControllerBean.B(singleLifetime);
        module.V(dialogControllerBean, new bh0.c_2(false, false));
        // RecommendationMapper is paired with ShowPageDetails, so its definition lives under that
        // object.
        ShowPageDetails showPageDetails = ShowPageDetails.INSTANCE;
        bh0.a recommendationMapperBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(RecommendationMapper.class));
        recommendationMapperBean.Z(showPageDetails);
        recommendationMapperBean.B(singleLifetime);
        module.V(recommendationMapperBean, new bh0.c_2(false, false));
        // CalendarEventInserter is paired with DownloadDialog rather than with a definition of its
        // own name.
        DownloadDialog downloadDialog = DownloadDialog.INSTANCE;
        bh0.a calendarEventInserterBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(CalendarEventInserter.class));
        calendarEventInserterBean.Z(downloadDialog);
        calendarEventInserterBean.B(singleLifetime);
        module.V(calendarEventInserterBean, new bh0.c_2(false, false));
        CastSessionConfigDefinition castSessionConfigDefinition = CastSessionConfigDefinition.INSTANCE;
        bh0.a castSessionConfigBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(CastSessionConfig.class));
        castSessionConfigBean.Z(castSessionConfigDefinition);
        castSessionConfigBean.B(singleLifetime);
        module.V(castSessionConfigBean, new bh0.c_2(false, false));
        ErrorReporterDefinition errorReporterDefinition = ErrorReporterDefinition.INSTANCE;
        bh0.a errorReporterBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ErrorReporter.class));
        errorReporterBean.Z(errorReporterDefinition);
        errorReporterBean.B(singleLifetime);
        module.V(errorReporterBean, new bh0.c_2(false, false));
        ErrorHandlerContractDefinition errorHandlerContractDefinition = ErrorHandlerContractDefinition.INSTANCE;
        bh0.a errorHandlerContractBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ErrorHandlerContract.class));
        errorHandlerContractBean.Z(errorHandlerContractDefinition);
        errorHandlerContractBean.B(singleLifetime);
        module.V(errorHandlerContractBean, new bh0.c_2(false, false));
        ExecutorProviderDefinition executorProviderDefinition = ExecutorProviderDefinition.INSTANCE;
        bh0.a executorProviderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ExecutorProvider.class));
        executorProviderBean.Z(executorProviderDefinition);
        executorProviderBean.B(singleLifetime);
        module.V(executorProviderBean, new bh0.c_2(false, false));
        PlayerView2Definition playerView2Definition = PlayerView2Definition.INSTANCE;
        bh0.a playerView2Bean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PlayerView2.class));
        playerView2Bean.Z(playerView2Definition);
        playerView2Bean.B(singleLifetime);
        module.V(playerView2Bean, new bh0.c_2(false, false));
        MyDevicesManagerDefinition myDevicesManagerDefinition = MyDevicesManagerDefinition.INSTANCE;
        bh0.a myDevicesManagerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(MyDevicesManager.class));
        myDevicesManagerBean.Z(myDevicesManagerDefinition);
        myDevicesManagerBean.B(singleLifetime);
        module.V(myDevicesManagerBean, new bh0.c_2(false, false));
        BoxDiscoveryDefinition boxDiscoveryDefinition = BoxDiscoveryDefinition.INSTANCE;
        bh0.a boxDiscoveryBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(BoxDiscovery.class));
        boxDiscoveryBean.Z(boxDiscoveryDefinition);
        boxDiscoveryBean.B(singleLifetime);
        module.V(boxDiscoveryBean, new bh0.c_2(false, false));
        // TrackingIdProvider is paired with BaseTracker, so its definition is under that name.
        BaseTracker baseTracker = BaseTracker.INSTANCE;
        bh0.a trackingIdProviderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(TrackingIdProvider.class));
        trackingIdProviderBean.Z(baseTracker);
        trackingIdProviderBean.B(singleLifetime);
        module.V(trackingIdProviderBean, new bh0.c_2(false, false));
        LearnEventSinkDefinition learnEventSinkDefinition = LearnEventSinkDefinition.INSTANCE;
        bh0.a learnEventSinkBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(LearnEventSink.class));
        learnEventSinkBean.Z(learnEventSinkDefinition);
        learnEventSinkBean.B(singleLifetime);
        module.V(learnEventSinkBean, new bh0.c_2(false, false));
        LearnEventFactoryDefinition learnEventFactoryDefinition = LearnEventFactoryDefinition.INSTANCE;
        bh0.a learnEventFactoryBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(LearnEventFactory.class));
        learnEventFactoryBean.Z(learnEventFactoryDefinition);
        learnEventFactoryBean.B(singleLifetime);
        module.V(learnEventFactoryBean, new bh0.c_2(false, false));
        TrackingReporterDefinition trackingReporterDefinition = TrackingReporterDefinition.INSTANCE;
        bh0.a trackingReporterBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(TrackingReporter.class));
        trackingReporterBean.Z(trackingReporterDefinition);
        trackingReporterBean.B(singleLifetime);
        module.V(trackingReporterBean, new bh0.c_2(false, false));
        ReplayAvailabilityPolicyDefinition replayAvailabilityPolicyDefinition = ReplayAvailabilityPolicyDefinition.INSTANCE;
        bh0.a replayAvailabilityPolicyBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ReplayAvailabilityPolicy.class));
        replayAvailabilityPolicyBean.Z(replayAvailabilityPolicyDefinition);
        replayAvailabilityPolicyBean.B(singleLifetime);
        module.V(replayAvailabilityPolicyBean, new bh0.c_2(false, false));
        // AnalyticsSession is paired with AnalyticsTracker; AnalyticsTrackerDefinition a few
        // entries further down is a different object and backs AdController, so the two similar
        // names lead to different types.
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        bh0.a analyticsSessionBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(AnalyticsSession.class));
        analyticsSessionBean.Z(analyticsTracker);
        analyticsSessionBean.B(singleLifetime);
        module.V(analyticsSessionBean, new bh0.c_2(false, false));
        ReplayAvailabilityRepositoryDefinition replayAvailabilityRepositoryDefinition = ReplayAvailabilityRepositoryDefinition.INSTANCE;
        bh0.a replayAvailabilityRepositoryBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ReplayAvailabilityRepository.class));
        replayAvailabilityRepositoryBean.Z(replayAvailabilityRepositoryDefinition);
        replayAvailabilityRepositoryBean.B(singleLifetime);
        module.V(replayAvailabilityRepositoryBean, new bh0.c_2(false, false));
        // ExpiryChecker is paired with ExpiryHandler rather than with a definition of its own
        // name.
        ExpiryHandler expiryHandler = ExpiryHandler.INSTANCE;
        bh0.a expiryCheckerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ExpiryChecker.class));
        expiryCheckerBean.Z(expiryHandler);
        expiryCheckerBean.B(singleLifetime);
        module.V(expiryCheckerBean, new bh0.c_2(false, false));
        // PlaybackStateAccess is paired with PlaybackStateDefinition, while PlaybackStateProvider
        // above has its own PlaybackStateProviderDefinition; both are Single-kind but come from
        // different objects.
        PlaybackStateDefinition playbackStateDefinition = PlaybackStateDefinition.INSTANCE;
        bh0.a playbackStateAccessBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PlaybackStateAccess.class));
        playbackStateAccessBean.Z(playbackStateDefinition);
        playbackStateAccessBean.B(singleLifetime);
        module.V(playbackStateAccessBean, new bh0.c_2(false, false));
        // UrlBuilder is paired with ConfigLoaderDefinition, so its definition is found under that
        // name.
        ConfigLoaderDefinition configLoaderDefinition = ConfigLoaderDefinition.INSTANCE;
        bh0.a urlBuilderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(UrlBuilder.class));
        urlBuilderBean.Z(configLoaderDefinition);
        urlBuilderBean.B(singleLifetime);
        module.V(urlBuilderBean, new bh0.c_2(false, false));
        // AdController is paired with AnalyticsTrackerDefinition rather than with a definition of
        // its own name.
        AnalyticsTrackerDefinition analyticsTrackerDefinition = AnalyticsTrackerDefinition.INSTANCE;
        bh0.a adControllerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(AdController.class));
        adControllerBean.Z(analyticsTrackerDefinition);
        adControllerBean.B(singleLifetime);
        module.V(adControllerBean, new bh0.c_2(false, false));
        // ScreenLauncher is paired with PlaybackControllerDefinition, so its definition is under
        // that name.
        PlaybackControllerDefinition playbackControllerDefinition = PlaybackControllerDefinition.INSTANCE;
        bh0.a screenLauncherBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ScreenLauncher.class));
        screenLauncherBean.Z(playbackControllerDefinition);
        screenLauncherBean.B(singleLifetime);
        module.V(screenLauncherBean, new bh0.c_2(false, false));
        ToggleableDefinition toggleableDefinition = ToggleableDefinition.INSTANCE;
        bh0.a toggleableBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(Toggleable.class));
        toggleableBean.Z(toggleableDefinition);
        toggleableBean.B(singleLifetime);
        module.V(toggleableBean, new bh0.c_2(false, false));
        CountObservableDefinition countObservableDefinition = CountObservableDefinition.INSTANCE;
        bh0.a countObservableBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(CountObservable.class));
        countObservableBean.Z(countObservableDefinition);
        countObservableBean.B(singleLifetime);
        module.V(countObservableBean, new bh0.c_2(false, false));
        ResponseCallbackDefinition responseCallbackDefinition = ResponseCallbackDefinition.INSTANCE;
        bh0.a responseCallbackBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ResponseCallback.class));
        responseCallbackBean.Z(responseCallbackDefinition);
        responseCallbackBean.B(singleLifetime);
        module.V(responseCallbackBean, new bh0.c_2(false, false));
        OptInStatusStoreDefinition optInStatusStoreDefinition = OptInStatusStoreDefinition.INSTANCE;
        bh0.a optInStatusStoreBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(OptInStatusStore.class));
        optInStatusStoreBean.Z(optInStatusStoreDefinition);
        optInStatusStoreBean.B(singleLifetime);
        module.V(optInStatusStoreBean, new bh0.c_2(false, false));
        SettingsProviderDefinition settingsProviderDefinition = SettingsProviderDefinition.INSTANCE;
        bh0.a settingsProviderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(SettingsProvider.class));
        settingsProviderBean.Z(settingsProviderDefinition);
        settingsProviderBean.B(singleLifetime);
        module.V(settingsProviderBean, new bh0.c_2(false, false));
        DeviceInfoProviderDefinition deviceInfoProviderDefinition = DeviceInfoProviderDefinition.INSTANCE;
        bh0.a deviceConfigProviderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(DeviceConfigProvider.class));
        deviceConfigProviderBean.Z(deviceInfoProviderDefinition);
        deviceConfigProviderBean.B(singleLifetime);
        module.V(deviceConfigProviderBean, new bh0.c_2(false, false));
        PlayerControlsDefinition playerControlsDefinition = PlayerControlsDefinition.INSTANCE;
        bh0.a playerControlsBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PlayerControls.class));
        playerControlsBean.Z(playerControlsDefinition);
        playerControlsBean.B(singleLifetime);
        module.V(playerControlsBean, new bh0.c_2(false, false));
        ReminderSchedulerDefinition reminderSchedulerDefinition = ReminderSchedulerDefinition.INSTANCE;
        bh0.a reminderSchedulerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ReminderScheduler.class));
        reminderSchedulerBean.Z(reminderSchedulerDefinition);
        reminderSchedulerBean.B(singleLifetime);
        module.V(reminderSchedulerBean, new bh0.c_2(false, false));
        PushTrackerDefinition pushTrackerDefinition = PushTrackerDefinition.INSTANCE;
        bh0.a pushTrackerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PushTracker.class));
        pushTrackerBean.Z(pushTrackerDefinition);
        pushTrackerBean.B(singleLifetime);
        module.V(pushTrackerBean, new bh0.c_2(false, false));
        Provider2Definition provider2Definition = Provider2Definition.INSTANCE;
        bh0.a provider2Bean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(Provider2.class));
        provider2Bean.Z(provider2Definition);
        provider2Bean.B(singleLifetime);
        module.V(provider2Bean, new bh0.c_2(false, false));
        BitmapLoaderDefinition bitmapLoaderDefinition = BitmapLoaderDefinition.INSTANCE;
        bh0.a bitmapLoaderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(BitmapLoader.class));
        bitmapLoaderBean.Z(bitmapLoaderDefinition);
        bitmapLoaderBean.B(singleLifetime);
        module.V(bitmapLoaderBean, new bh0.c_2(false, false));
        StringCatalogDefinition stringCatalogDefinition = StringCatalogDefinition.INSTANCE;
        bh0.a stringCatalogBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(StringCatalog.class));
        stringCatalogBean.Z(stringCatalogDefinition);
        stringCatalogBean.B(singleLifetime);
        module.V(stringCatalogBean, new bh0.c_2(false, false));
        RequestRegistryDefinition requestRegistryDefinition = RequestRegistryDefinition.INSTANCE;
        bh0.a requestRegistryBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(RequestRegistry.class));
        requestRegistryBean.Z(requestRegistryDefinition);
        requestRegistryBean.B(singleLifetime);
        module.V(requestRegistryBean, new bh0.c_2(false, false));
        ClockServiceDefinition clockServiceDefinition = ClockServiceDefinition.INSTANCE;
        bh0.a clockServiceBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(ClockService.class));
        clockServiceBean.Z(clockServiceDefinition);
        clockServiceBean.B(singleLifetime);
        module.V(clockServiceBean, new bh0.c_2(false, false));
        PlaybackNotifierDefinition playbackNotifierDefinition = PlaybackNotifierDefinition.INSTANCE;
        bh0.a playbackNotifierBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PlaybackNotifier.class));
        playbackNotifierBean.Z(playbackNotifierDefinition);
        playbackNotifierBean.B(singleLifetime);
        module.V(playbackNotifierBean, new bh0.c_2(false, false));
        FutureApplyQueueDefinition futureApplyQueueDefinition = FutureApplyQueueDefinition.INSTANCE;
        bh0.a futureApplyQueueBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(FutureApplyQueue.class));
        futureApplyQueueBean.Z(futureApplyQueueDefinition);
        futureApplyQueueBean.B(singleLifetime);
        module.V(futureApplyQueueBean, new bh0.c_2(false, false));
        RefreshSchedulerDefinition refreshSchedulerDefinition = RefreshSchedulerDefinition.INSTANCE;
        bh0.a refreshSchedulerBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(RefreshScheduler.class));
        refreshSchedulerBean.Z(refreshSchedulerDefinition);
        refreshSchedulerBean.B(singleLifetime);
        module.V(refreshSchedulerBean, new bh0.c_2(false, false));
        PinVerifierDefinition pinVerifierDefinition = PinVerifierDefinition.INSTANCE;
        bh0.a pinVerifierBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PinVerifier.class));
        pinVerifierBean.Z(pinVerifierDefinition);
        pinVerifierBean.B(singleLifetime);
        module.V(pinVerifierBean, new bh0.c_2(false, false));
        Callback2Definition callback2Definition = Callback2Definition.INSTANCE;
        bh0.a callback2Bean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(Callback2.class));
        callback2Bean.Z(callback2Definition);
        callback2Bean.B(singleLifetime);
        module.V(callback2Bean, new bh0.c_2(false, false));
        AdPermissionProviderDefinition adPermissionProviderDefinition = AdPermissionProviderDefinition.INSTANCE;
        bh0.a adPermissionProviderBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(AdPermissionProvider.class));
        adPermissionProviderBean.Z(adPermissionProviderDefinition);
        adPermissionProviderBean.B(singleLifetime);
        module.V(adPermissionProviderBean, new bh0.c_2(false, false));
        // PermissionRequester is paired with ApiClientDefinition; AdPermissionProvider just above
        // has its own definition of matching name.
        ApiClientDefinition apiClientDefinition = ApiClientDefinition.INSTANCE;
        bh0.a permissionRequesterBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(PermissionRequester.class));
        permissionRequesterBean.Z(apiClientDefinition);
        permissionRequesterBean.B(singleLifetime);
        module.V(permissionRequesterBean, new bh0.c_2(false, false));
        // StringFormatter is paired with LocalizationDefinition rather than with a definition of
        // its own name.
        LocalizationDefinition localizationDefinition = LocalizationDefinition.INSTANCE;
        bh0.a stringFormatterBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(StringFormatter.class));
        stringFormatterBean.Z(localizationDefinition);
        stringFormatterBean.B(singleLifetime);
        module.V(stringFormatterBean, new bh0.c_2(false, false));
        // AccountAuthenticator (asked for by TokenStoreDefinition and AuthenticationService) and
        // MetadataRepository (LanguageViewModelDefinition, the profile presenters) have no other binding.
        AccountAuthenticatorDefinition accountAuthenticatorDefinition = AccountAuthenticatorDefinition.INSTANCE;
        bh0.a accountAuthenticatorBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(AccountAuthenticator.class));
        accountAuthenticatorBean.Z(accountAuthenticatorDefinition);
        accountAuthenticatorBean.B(singleLifetime);
        module.V(accountAuthenticatorBean, new bh0.c_2(false, false));
        MetadataRepositoryDefinition metadataRepositoryDefinition = MetadataRepositoryDefinition.INSTANCE;
        bh0.a metadataRepositoryBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(MetadataRepository.class));
        metadataRepositoryBean.Z(metadataRepositoryDefinition);
        metadataRepositoryBean.B(singleLifetime);
        module.V(metadataRepositoryBean, new bh0.c_2(false, false));
        // The only entry that builds no bh0.a bean: module.I receives a gh0.b_2 wrapping the
        // AdvancedOptionsFragment class together with ScopedTrackerDefinition.INSTANCE.
        // AdvancedOptionsViewModel is not part of this call; it is registered separately as the
        // last factory-kind entry below.
        module.I(new gh0.b_2(Reflection.getOrCreateKotlinClass(AdvancedOptionsFragment.class)), ScopedTrackerDefinition.INSTANCE);
        LanguageViewModelDefinition languageViewModelDefinition = LanguageViewModelDefinition.INSTANCE;
        // Reads bh0.b_2.Factory again even though the Factory local from the start of the method
        // still holds the same enum constant; both name one value, so either works for these two
        // entries.
        bh0.b_2 factoryKind = bh0.b_2.Factory;
        // LanguageViewModel is paired with a definition of matching name and uses the Factory kind
        // like the entry after it.
        bh0.a languageViewModelBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(LanguageViewModel.class));
        languageViewModelBean.Z(languageViewModelDefinition);
        languageViewModelBean.B(factoryKind);
        StringHelper.registerConfig(false, false, 1, module, languageViewModelBean);
        // Only these last two beans are passed to markAsViewModel, and each only after
        // registerConfig has received it; the helper gets the same bean object the module was
        // given, so swapping the two calls would hand it a bean that has not yet been registered.
        AppUtils.markAsViewModel(languageViewModelBean);
        // AdvancedOptionsViewModel is paired with FilterRule rather than with a definition of its
        // own name, and ends the method with the same register-then-mark sequence.
        FilterRule filterRule = FilterRule.INSTANCE;
        bh0.a advancedOptionsViewModelBean = new bh0.a<>(null, null, Reflection.getOrCreateKotlinClass(AdvancedOptionsViewModel.class));
        advancedOptionsViewModelBean.Z(filterRule);
        advancedOptionsViewModelBean.B(factoryKind);
        StringHelper.registerConfig(false, false, 1, module, advancedOptionsViewModelBean);
        AppUtils.markAsViewModel(advancedOptionsViewModelBean);
        // Unit.INSTANCE is the Function1 result; a caller learns nothing from it beyond
        // completion, because all output went into the module.
        return Unit.INSTANCE;
    }
}
