/*
 * Drives offline downloads over a Virtuoso engine and exposes them through the session-manager
 * overrides. applyConfiguration is the main entry. It builds an OfflineViewingConfiguration, and
 * when that differs from the current one it stores and persists it and calls startBackplane. It
 * calls stopEngine instead when the configuration is null, subscriptionChecker.isEnabled() is
 * false or networkMonitor.isWifiOnly() is false. The configuration field is shared state:
 * startBackplane needs it non-null, stopEngine clears it, and applyConfiguration copies it into
 * the download checker. refresh and reset pair up on the binding of syncController's service.
 */
package app.offline3;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;
import com.ralrevex.orionandroid.offline.model.IAssetModel;
import com.ralrevex.orionandroid.offline.model.IDownloadsSectionModel;
import com.ralrevex.orionandroid.offline.notifications.OfflineEngineEventReceiver;
import com.briridor.virtuososdk.client.BackplaneException;
import com.briridor.virtuososdk.client.IPushRegistrationObserver;
import com.briridor.virtuososdk.client.Virtuoso;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Observer;

import org.json.JSONObject;

import callbacks2.ResultListener;
import app.cq5.ConfigProvider;
import app.crashlytics2.CrashReporter;
import app.fragment.AppUtilsKt;
import login.LoginResult;
import app.notifications.support.DownloadSettingsUtils;
import app.offline.OfflineViewingSettings;
import app.offline2.DownloadItem;
import app.offline2.StreamType;
import app.query.util.StringUtils;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.task.Scheduler;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;
import download.service.ActiveBackplaneObserver;
import download.service.AssetDownloadObserver;
import download.service.OfflineBackplaneObserver;
import download.service.PauseDownloadsTask;
import download.service.ResumeDownloadsTask;
import offline.OfflineAssetManager;
import offline.OfflineRepository;
import com.google.gson.Gson;
import com.ralrevex.orionandroid.xcore.gson.settings.IOfflineConfiguration;
import app.download3.BackplaneImpl;
import app.download3.DeviceListingTask;
import app.permission.PermissionChecker;
import offline3.OfflinePrefs;
import offline3.QualitySelector;
import time.ClockService;
import app.permission3.PermissionsRefresher;
import kotlin.text.StringsKt;

public class OfflineManager extends AbstractSessionManager {

    /**
     * Listeners that get onUpdate from checkStorage and clearDownloads; addListener appends
     * without a duplicate check, so a listener added twice is notified twice, and this class never
     * removes one.
     */
    public final Collection<OfflineDownloadsManager.DownloadsListener> listeners;
    /**
     * Loaded from saved settings at construction, replaced by applyConfiguration and set to null
     * by stopEngine; startBackplane reports false while it is null.
     */
    public OfflineViewingConfiguration configuration;
    public final Context context;
    /**
     * Always an OfflineDownloadChecker; applyConfiguration writes each changed configuration into
     * its field so it follows this.configuration.
     */
    public final DownloadPolicy progressModel;
    /**
     * Always a VirtuosoServiceManager; reset and refresh cast it to reach its service and engine
     * observer.
     */
    public final RequestHandler syncController;
    public final offline.OfflineManager assetManager;
    public final OfflineViewingSettings networkMonitor;
    public final PermissionsRefresher eventNotifier;
    public final Virtuoso virtuoso;
    public final AccountCapabilities subscriptionChecker;
    public final ClockService settingsStore;
    /**
     * A single shared holder: addObserver overwrites its observer field, so only the most recent
     * java.util.Observer is forwarded.
     */
    public final ObserverNotifier observerHolder;
    public final DefaultOfflineState state = new DefaultOfflineState();
    public final ff0.c_2<Updatable> assetSettings = lh0.b_2.B(Updatable.class, null, null, 6);
    public final ff0.c_2<PermissionChecker> entitlementState = lh0.b_2.B(PermissionChecker.class, null, null, 6);

    public OfflineManager(final Context context, final TrackingReporter tracking, final OfflineRepository repository,
            final QualitySelector videoQualityController, final OfflineViewingSettings networkMonitor,
            final PermissionsRefresher eventNotifier, final ClockService settingsStore,
            VirtuosoDependencyProvider dependencyProvider, AccountCapabilities subscrChecker) {
        super(videoQualityController);

        listeners = new ArrayList<>();
        configuration = DownloadSettingsUtils.loadOfflineViewingConfiguration();
        // Only the application context is kept, so this long-lived manager holds no Activity;
        // openDialog builds its Activity-based Virtuoso per call.
        this.context = context.getApplicationContext();
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.context);
        // The main engine comes from dependencyProvider.context, while syncController gets a
        // separate Virtuoso built from the application context.
        this.virtuoso = new Virtuoso(dependencyProvider.context);
        this.settingsStore = settingsStore;
        this.networkMonitor = networkMonitor;
        this.eventNotifier = eventNotifier;
        this.subscriptionChecker = subscrChecker;
        progressModel = new OfflineDownloadChecker(virtuoso, configuration, settingsStore);
        assetManager = new OfflineAssetManager(broadcastManager, virtuoso, storage, AsyncTask.THREAD_POOL_EXECUTOR, repository, tracking);
        virtuoso.V(new DownloadQueueObserver(assetManager, settingsStore, tracking));
        virtuoso.V(new AssetDownloadObserver(assetManager, settingsStore, AsyncTask.THREAD_POOL_EXECUTOR, tracking));
        observerHolder = new ObserverNotifier();
        syncController = new VirtuosoServiceManager(assetManager, new Virtuoso(this.context), tracking);
        virtuoso.V.config.m0(0.0F).G(1).H(2L).B(3).g0(0).N(3).k(true).I();

        // Log.ERROR is put in a Bundle under "loglevel" and passed to CommonUtil.a.I, together
        // with the configure-logging action and the class returned by findServiceStarterClass.
        int logLevel = android.util.Log.ERROR;
        Bundle bundle = new Bundle();
        bundle.putInt("loglevel", logLevel);
        CommonUtil.a.I("virtuoso.intent.action.CONFIGURE_VIRTUOSO_SERVICE_LOGGING", bundle,
                CommonUtil.findServiceStarterClass(context.getApplicationContext()));
    }

    /**
     * Results this class reports itself go through here, and a null callback is skipped, so
     * callers may pass null.
     */
    public final void notifyCallback(final ResultListener<Boolean> callback, boolean enabled) {
        if (callback != null) {
            callback.onResult(enabled);
        }
    }

    /**
     * Only failures are reported here: a null configuration, or a backplane URL that new URL
     * rejects, gives false. On every other path the callback reaches only the
     * OfflineBackplaneObserver. An empty user id throws IllegalArgumentException instead of
     * reporting.
     */
    public final void startBackplane(final ResultListener<Boolean> callback) {
        URL backplaneUrl;
        if (configuration == null) {
            notifyCallback(callback, false);
            return;
        }
        try {
            backplaneUrl = new URL(configuration.getBackplaneUrl());
        } catch (MalformedURLException e) {
            notifyCallback(callback, false);
            return;
        }
        virtuoso.V(new OfflineBackplaneObserver(virtuoso, configuration, callback));
        final String userId = configuration.getUserId();
        final Virtuoso virtuoso = this.virtuoso;
        final String publicKey = configuration.getPublicKey();
        final String privateKey = configuration.getPrivateKey();
        final PushObserver observer = new PushObserver();
        final VirtuosoContentBox box = virtuoso.V;
        Objects.requireNonNull(box);
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("Startup requires a user id");
        }
        boolean wasUnprovisioned;
        boolean keysChanged;
        boolean wasUnregistered;
        boolean kupIsBeingReset;
        // currentState picks the path. With 0, the configured keys are compared with the
        // "lpublic"/"lprivate" values saved by an earlier start. Any other value reads the stored
        // user and keys from sdkManager.settings, and 4 also runs the settings and
        // license-validator steps.
        int currentState = box.sdkManager.I();
        if (currentState != 0) {
            final String currentUserId = box.sdkManager.settings.q0();
            String pub = box.sdkManager.settings.d();
            String priv = box.sdkManager.settings.T();
            // Only state 4 sets wasUnregistered in this branch; settings.M().I() also runs when
            // the LicenseValidator result has a non-zero failureReason.
            if (currentState == 4) {
                box.sdkManager.settings.Y().I();
                if (new CommonUtil.LicenseValidator().validate().resultDetails.failureReason != 0) {
                    box.sdkManager.settings.M().I();
                }
                wasUnregistered = true;
            } else {
                wasUnregistered = false;
            }
            // See if we need to disconnect and start with a fresh backplane configuration
            kupIsBeingReset = !TextUtils.isEmpty(currentUserId)
                    && (TextUtils.isEmpty(userId) || !userId.equals(currentUserId));
            // If the user is new then check if we need to regenerate keys.
            if (kupIsBeingReset && (!TextUtils.isEmpty(pub) || !TextUtils.isEmpty(priv))) {
                // Reached only when the stored user differs from the configured one (stored "u1",
                // configured "u2") and a key was stored. keysChanged is true when either
                // configured key is empty or differs; for example, stored "k1"/"k2" against
                // configured "k1"/"" gives true.
                keysChanged = TextUtils.isEmpty(publicKey) || !publicKey.equals(pub);
                keysChanged = keysChanged || (TextUtils.isEmpty(privateKey) || !privateKey.equals(priv));
            } else {
                keysChanged = false;
            }
            wasUnprovisioned = keysChanged;
        } else {
            // Not provisioned yet: keys are stored after a successful start unless the stored ones still match
            String pub = box.settings.get("lpublic");
            String priv = box.settings.get("lprivate");
            if (TextUtils.isEmpty(pub) && TextUtils.isEmpty(priv)) {
                // No saved keys: the keys get saved after the start, but keysChanged stays false,
                // so no key-reset steps run.
                wasUnprovisioned = true;
                keysChanged = false;
            } else {
                keysChanged = TextUtils.isEmpty(publicKey) || !publicKey.equals(pub);
                keysChanged = keysChanged || (TextUtils.isEmpty(privateKey) || !privateKey.equals(priv));
                wasUnprovisioned = keysChanged;
            }
            // From state 0 no user reset happens, and since 0 is not 1 the block below always
            // runs, calling Z with true.
            kupIsBeingReset = false;
            wasUnregistered = true;
        }


        // Fully reprovision if we need to
        if (currentState != 1 || keysChanged || kupIsBeingReset) {
            // A different user purges the asset queue, writes -2 through the settings chain,
            // zeroes "cell_quota_used" and forces an unregistered start.
            if (kupIsBeingReset) {
                box.assetQueue.purge();
                box.sdkManager.settings.V().t0(-2).I();
                box.settings.put("cell_quota_used", "0");
                wasUnregistered = true;
            }
            // The cached app key is cleared only when both the user and the keys changed.
            if (keysChanged && kupIsBeingReset) {
                CommonUtil.cachedAppKey.set("");
            }

            // Now start the engine with the new configuration.
            box.sdkManager.settings.S(backplaneUrl).c0(null).c(userId).H0(privateKey).s(publicKey).b0().I();

            try {
                box.sdkManager.Z(wasUnregistered);

            } catch (BackplaneException e) {
                Object[] args = new Object[0x1];
                args[0x0] = e;
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Exception on Start", args);
                wasUnprovisioned = false;
            }

            // The keys saved here are what the currentState 0 branch compares against on a later
            // call.
            if (wasUnprovisioned) {
                // save keys for future reuse
                box.settings.put("lprivate", privateKey);
                box.settings.put("lpublic", publicKey);
            }
            box.backplaneConnector.register(observer);
        }
    }

    /**
     * Undoes refresh: it unbinds the service, passes virtuoso.S the same engineObserver that
     * refresh gave to virtuoso.V, then calls virtuoso.B.
     */
    @Override
    public void reset() {
        VirtuosoServiceManager manager = (VirtuosoServiceManager) syncController;
        manager.service.unbind();
        manager.virtuoso.S(manager.engineObserver);
        manager.virtuoso.B();
    }

    /**
     * On O and later, the engine is resumed only while the first non-Briridor app process is
     * foreground or a foreground service. Any exception counts as not ready.
     */
    @Override
    public void refresh() {
        // Below Android O this check is skipped and the engine steps always run.
        if (CommonExtensionsKt.isAtLeastO()) {
            Context context = this.context;
            ActivityManager activityManager = AppUtilsKt.getActivityManager(context);
            boolean ready;
            try {
                ready = false;
                if (activityManager != null) {
                    // getRunningAppProcesses may return null, which fails at iterator() and ends
                    // in the catch.
                    Iterable processes = activityManager.getRunningAppProcesses();
                    Collection appProcesses = new ArrayList();

                    for (Iterator it = processes.iterator(); it.hasNext(); ) {
                        Object process = it.next();
                        String processName = ((ActivityManager.RunningAppProcessInfo) process).processName;
                        // Briridor's own processes are skipped so the importance reflects the app
                        // process.
                        boolean isBriridorProcess = StringsKt.contains(processName, ":briridor_process", false) || StringsKt.contains(processName, ":briridor_provider_process", false);
                        // For example, "com.app:briridor_process" is dropped while "com.app" is
                        // kept; the match is case-sensitive.
                        if (!isBriridorProcess) {
                            appProcesses.add(process);
                        }
                    }

                    // If only Briridor processes remain, the exception below is caught and the
                    // refresh is skipped. Only the first remaining process is inspected.
                    Iterator iterator = appProcesses.iterator();
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    } else {
                        // 100 = foreground, 125 = foreground service
                        int importance = ((ActivityManager.RunningAppProcessInfo) iterator.next()).importance;
                        ready = importance == 100 || importance == 125;
                    }
                }
            } catch (Throwable e) {
                ready = false;
            }

            if (!ready) {
                return;
            }
        }

        // Failures here go to CrashReporter and are not rethrown. bind() runs only when the
        // service is not bound, and the connection observer is set first, so repeated refresh
        // calls do not bind twice.
        try {
            virtuoso.C();
            VirtuosoServiceManager manager = (VirtuosoServiceManager) syncController;
            manager.virtuoso.C();
            manager.virtuoso.V(manager.engineObserver);
            if (!manager.service.isBound()) {
                manager.service.setConnectionObserver(manager.connectionObserver);
                manager.service.bind();
            }
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
    }

    /**
     * Downloads are cancelled and the downloading flag resumed first. The configuration is then
     * cleared in memory and in DownloadSettingsUtils before the outcome is known, so
     * startBackplane reports false until applyConfiguration stores a new one. When sdkManager.I()
     * is 0 the callback gets true at once. Otherwise it goes to an ActiveBackplaneObserver through
     * NullableCallbackWrapper, and only a BackplaneException from validateConfiguration reports
     * false here.
     */
    public final void stopEngine(final ResultListener<Boolean> callback) {
        ((OfflineAssetManager) assetManager).cancelAllDownloads(false);
        DownloadSettingsUtils.resumeDownloading();
        configuration = null;
        DownloadSettingsUtils.clearConfiguration();
        BackplaneImpl backplane = virtuoso.V.sdkManager;
        if (backplane.I() == 0) {
            notifyCallback(callback, true);
        } else {
            virtuoso.V(new ActiveBackplaneObserver(virtuoso, new NullableCallbackWrapper(this, callback)));
            try {
                backplane.validateConfiguration();
                // The action is prefixed with the backplane's packageName and passed to
                // CommonUtil.a.I with VirtuosoService.ServiceMessageReceiver.class.
                CommonUtil.a.I(backplane.packageName + ".virtuoso.intent.action.BACKPLANE_DEREGISTER_REQUEST", null,
                        VirtuosoService.ServiceMessageReceiver.class);
            } catch (BackplaneException e) {
                notifyCallback(callback, false);
            }
        }
    }

    /**
     * A second call replaces the first observer in the shared holder, and the holder is passed to
     * virtuoso.V again on each call.
     */
    @Override
    public void addObserver(final Observer observer) {
        observerHolder.observer = observer;
        virtuoso.V(observerHolder);
    }

    /**
     * Notifies each listener, then stops the engine. The inner callback ignores stopEngine's
     * result, so once stopEngine calls back, listener gets TRUE even when the result was false.
     */
    @Override
    public void checkStorage(final ResultListener<Boolean> listener) {
        for (OfflineDownloadsManager.DownloadsListener listener2 : listeners) {
            listener2.onUpdate();
        }
        stopEngine(new ResultListener<Boolean>() {

            @Override
            public void onResult(Boolean result) {
                notifyCallback(listener, Boolean.TRUE);
            }
        });
    }

    @Override
    public AssetRepository<IDownloadsSectionModel> getDownloadsSections() {
        return new DownloadsSectionLoader(context, assetManager,
                context.getString(R.string.OV_OFFLINE_SECTION_DOWNLOADS_TITLE),
                context.getString(R.string.OV_OFFLINE_SECTION_DOWNLOADING_TITLE), settingsStore);
    }

    /**
     * Reads Major, Minor and Patch from the embedded JSON and passes them to joinWithWrappers with
     * "." as separator; any exception leaves the empty default.
     */
    @Override
    public String getProviderId() {
        String variantId = "";
        try {
            JSONObject version = new JSONObject("{  \"Major\":3,  \"Minor\":15,  \"Patch\":15,  \"PreReleaseTag\":\"\",  \"PreReleaseTagWithDash\":\"\",  \"PreReleaseLabel\":\"\",  \"PreReleaseNumber\":\"\",  \"BuildMetaData\":\"\",  \"BuildMetaDataPadded\":\"\",  \"FullBuildMetaData\":\"Branch.master.Sha.90a0a33ced845df7408ac48c495892684073121a\",  \"MajorMinorPatch\":\"3.15.15\",  \"SemVer\":\"3.15.15\",  \"LegacySemVer\":\"3.15.15\",  \"LegacySemVerPadded\":\"3.15.15\",  \"AssemblySemVer\":\"3.15.15.0\",  \"AssemblySemFileVer\":\"3.15.15.0\",  \"FullSemVer\":\"3.15.15\",  \"InformationalVersion\":\"3.15.15+Branch.master.Sha.90a0a33ced845df7408ac48c495892684073121a\",  \"BranchName\":\"master\",  \"Sha\":\"90a0a33ced845df7408ac48c495892684073121a\",  \"ShortSha\":\"90a0a33\",  \"NuGetVersionV2\":\"3.15.15\",  \"NuGetVersion\":\"3.15.15\",  \"NuGetPreReleaseTagV2\":\"\",  \"NuGetPreReleaseTag\":\"\",  \"CommitsSinceVersionSource\":57,  \"CommitsSinceVersionSourcePadded\":\"0057\",  \"CommitDate\":\"2020-05-05\"}");
            variantId = StringUtils.joinWithWrappers(".", null, null, version.optString("Major", ""),
                    version.optString("Minor", ""), version.optString("Patch", ""));
        } catch (Exception e) {
        }
        return variantId;
    }

    @Override
    public AssetRepository<IAssetModel> getAssets() {
        return new DownloadAssetModelFactory(context, assetManager, settingsStore);
    }

    /**
     * Deletes only assets whose stream type is HSS; assets of other stream types stay.
     */
    @Override
    public void cancelAll() {
        offline.OfflineManager offlineAssetMarker = assetManager;
        Iterable assets = ((OfflineAssetManager) offlineAssetMarker).getAllAssets();

        for (DownloadItem item : (Iterable<DownloadItem>) assets) {
            if (item.getStreamType() == StreamType.HSS) {
                ((OfflineAssetManager) offlineAssetMarker).deleteAsset(item);
            }
        }
    }

    /**
     * The argument is ignored: the holder is passed to virtuoso.S and whatever observer it held is
     * cleared.
     */
    @Override
    public void removeObserver(final Observer observer) {
        virtuoso.S(observerHolder);
        observerHolder.observer = null;
    }

    /**
     * Builds a new Virtuoso from the given activity on each call and hands it, with the asset
     * manager and id, to the loader.
     */
    @Override
    public AssetStateLoader openDialog(final Activity activity, final String id) {
        return new AssetStateLoader(new Virtuoso(activity), assetManager, id);
    }

    @Override
    public RequestHandler getDownloadStatus() {
        return syncController;
    }

    /**
     * Runs AssetSyncRunnable on the cached pool, so the entitlement check happens off the calling
     * thread.
     */
    @Override
    public void resume() {
        Scheduler.Executors2.cachedPool.execute(new AssetSyncRunnable());
    }

    /**
     * When sdkManager.I() is 1, the listener gets TRUE before sdkManager.B() runs, and a
     * BackplaneException from B is ignored. Any other value, such as 0, goes to startBackplane,
     * which reports only failures itself.
     */
    @Override
    public void checkQuota(final ResultListener<Boolean> listener) {
        if (this.virtuoso.V.sdkManager.I() == 1) {
            notifyCallback(listener, Boolean.TRUE);
            try {
                this.virtuoso.V.sdkManager.B();
            } catch (BackplaneException ex) {}
        }
        else {
            this.startBackplane(listener);
        }
    }

    /**
     * Acts only when sdkManager.I() is 1; for any other value the listener is not called here.
     * Downloads are cancelled before validateConfiguration, so they stay cancelled even when
     * validation throws and false is reported. The device listing runs on a new thread.
     */
    @Override
    public void checkNetwork(final ResultListener<Boolean> listener) {
        BackplaneImpl backplane = this.virtuoso.V.sdkManager;
        if (backplane.I() == 1) {
            try {
                ((OfflineAssetManager)this.assetManager).cancelAllDownloads(true);
                final BackplaneDevicesListener backplaneListener = new BackplaneDevicesListener(this, backplane, listener);
                backplane.validateConfiguration();
                final Thread thread = new Thread(new DeviceListingTask(backplane, backplaneListener));
                thread.start();
            }
            catch (Exception e) {
                notifyCallback(listener, false);
            }
        }
    }

    @Override
    public void applyConfiguration(final ResultListener<Boolean> listener, final IOfflineConfiguration settings) {
        final OfflineViewingConfiguration configuration = settings == null ? null : new OfflineViewingConfiguration(
                settings.getMinimalHeadroom(), settings.getMaximumStorage(), settings.getTotalDownloads(),
                settings.getMaximumMoviesPerDevice(), false, false, settings.getHQProfile(), settings.getMQProfile(),
                settings.getHQAudioProfile(), settings.getMQAudioProfile(), settings.getBackplaneUrl(),
                settings.getPublicKey(), settings.getPrivateKey(), settings.getUserId());
        // Example: with subscriptionChecker.isEnabled() false, the listener is notified with true
        // and then passed to stopEngine, whatever the settings hold; null settings take this path
        // too.
        if (configuration == null || !this.subscriptionChecker.isEnabled() || !this.networkMonitor.isWifiOnly()) {
            notifyCallback(listener, true);
            this.stopEngine(listener);
        }
        else {
            // Read before startBackplane can change it, so the resume at the end depends on the
            // engine state at entry.
            final int engineState = this.virtuoso.V.sdkManager.I();
            // An equal configuration, as judged by OfflineViewingConfiguration.equals, is neither
            // stored nor persisted; only checkQuota runs.
            if (configuration.equals(this.configuration)) {
                this.checkQuota(listener);
            } else {
                // Persisted as JSON under PREF_APP_CONFIGURATION; the logged-in user key and
                // entitlement are stored only when both username and customer id are non-empty.
                OfflinePrefs.putString("PREF_APP_CONFIGURATION", new Gson().toJson(configuration));
                final LoginResult subScription = SessionState.getInstance().getSubscription();
                if (subScription != null) {
                    final String userName = subScription.getUsername();
                    final String guid = this.userSettingsProvider.getValue().getCustomerId();
                    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(guid)) {
                        final boolean entitled = this.entitlementProvider.getValue().isEntitled();
                        OfflinePrefs.putString("KEY_LOGGED_IN_USER", userKey(userName, guid));
                        OfflinePrefs.putBoolean("KEY_LOGGED_IN_USER_ENTITLED", entitled);
                    }
                }
                // Must be assigned before startBackplane, which reads this.configuration and
                // reports false while it is null.
                this.configuration = configuration;
                this.assetSettings.getValue().onUpdate();
                this.startBackplane(listener);
                ff0.c_2<ConfigProvider> configProvider = lh0.b_2.B(ConfigProvider.class, null, null, 6);
                OfflineViewingConfiguration current = this.configuration;
                // Passes the maximum storage, the minimal headroom, -1L when mobile downloading is
                // enabled or 0L otherwise, and true unless the download limit is disabled.
                this.virtuoso.V.config.i0(current != null ? current.getMaximumStorage() : -1L)
                        .o(current != null ? current.getMinimalHeadroom() : 512L)
                        .a(DownloadSettingsUtils.isDownloadingViaMobileEnabled() ? -1L : 0L)
                        .F(!configProvider.getValue().isDownloadLimitDisabled()).I();
                this.storage.updateConfiguration(this.configuration);
                ((OfflineDownloadChecker) this.progressModel).configuration = this.configuration;
            }
            // Runs for both an equal and a changed configuration whenever the engine state at
            // entry was 1.
            if (engineState == 1) {
                new ResumeDownloadsTask(this.virtuoso.I()).connect();
            }
        }
        // Runs on every path, so on the stop path networkMonitor still receives the local
        // configuration, which may be null.
        this.networkMonitor.setConfiguration(configuration);
        this.eventNotifier.updatePermissions();
    }

    /**
     * Pauses downloads, then sends an explicit broadcast to OfflineEngineEventReceiver with the
     * disable-notifications action through the context, not through LocalBroadcastManager.
     */
    @Override
    public void sync() {
        new PauseDownloadsTask(virtuoso.I()).connect();
        final Intent disable = new Intent(context, OfflineEngineEventReceiver.class);
        disable.setAction(AppConstants.disableNotificationsAction);
        context.sendBroadcast(disable);
    }

    @Override
    public OfflineState getState() {
        return state;
    }

    /**
     * Returns the found asset's getLastErrorTime(), or 0 when no asset has this id.
     */
    @Override
    public long getQuota(final String id) {
        DownloadItem asset = ((OfflineAssetManager) assetManager).offlineRepository.findAssetById(id);
        return asset == null ? 0 : asset.getLastErrorTime();
    }

    @Override
    public void clearDownloads() {
        // The onUpdate call sits in the loop's update clause, so each listener is notified once,
        // in order; unlike checkStorage, this does not stop the engine.
        for (final Iterator<OfflineDownloadsManager.DownloadsListener> iterator = listeners.iterator(); iterator.hasNext(); iterator.next().onUpdate()) {
        }
    }

    @Override
    public DownloadPolicy getNetworkChecker() {
        return progressModel;
    }

    @Override
    public offline.OfflineManager getOfflineSettings() {
        return assetManager;
    }

    @Override
    public void addListener(final OfflineDownloadsManager.DownloadsListener listener) {
        listeners.add(listener);
    }

    /**
     * Invalidates unavailable assets only for a purchased session without entitlement; a session
     * that is purchased and entitled, or not purchased, leaves the assets untouched.
     */
    public class AssetSyncRunnable implements Runnable {

        @Override
        public void run() {
            if (SessionState.getInstance().isPurchased() && !entitlementState.getValue().isEntitled()) {
                ((OfflineAssetManager) assetManager).invalidateUnavailableAssets();
            }
        }
    }

    public static class PushObserver implements IPushRegistrationObserver {
    }
}
