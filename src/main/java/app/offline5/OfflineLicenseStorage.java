/*
 * Acquires, stores, restores and releases offline DRM licenses for pre-cached assets, and keeps a
 * registry of assets whose acquisition is pending. enqueueAsset registers an asset, broadcasts the
 * start and runs AcquireLicenseTask on the executor. That task reaches cacheLicense, then
 * loadLicense, then onLicenseAcquired, where the asset may be queued for download and leaves the
 * registry. Each release and download here builds a fresh OfflineLicenseHelper through
 * createDrmSession, whose DRM manager is built on the one shared LicenseSessionState, so token,
 * locator and scheme must be written to that state first. License bytes live in the CmService
 * store keyed by asset id, and start and removeFailedAssets report and drop registry entries whose
 * fail reason is 1 or 2.
 */
package app.offline5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.auth2.BaseTokenFlow;
import app.auth2.InitTokenFlow;
import app.auth2.TokenResponseParser;
import callbacks2.ResultListener;
import concurrency.ExecutorProvider;
import app.cq5.ConfigProvider;
import app.details.viewmodel.ContentSection;
import app.offline3.OfflineDownloadsManager;
import app.drm.ErrorHandler;
import app.drm.PlaybackErrorListener;
import licenses.CmService;
import mediadrm.LicenseSessionState;
import offline.OfflineAssetManager;
import offline.OfflineManager;
import app.playback8.ListingVideoLoader;
import app.playback8.PlaybackSessionRequest;
import app.playback8.VideoModel;
import app.playback8.VideoParams;
import app.settings.SettingsStore;
import app.tracking.TrackingReporter;
import app.useragent.UserAgentProvider;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.ralrevex.orionandroid.exoPlayerCore.exceptions.ManifestAcquireException;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;
import com.ralrevex.orionandroid.offline.model.BaseAsset;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.ralrevex.orionandroid.xcore.impl.model.CredentialsStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import okhttp3.Response;

public final class OfflineLicenseStorage implements OfflineAssetController, zg0.d_2 {

    /**
     * Holds the pending assets. enqueueAsset adds each one to both the queue and the id map, and
     * removeById drops it by id. Iteration yields PreCachedAsset elements, as the casts in start
     * and removeFailedAssets require.
     */
    public final AssetQueue assetRegistry;

    public final Context context;
    public final ConfigProvider countryConfig;
    /**
     * Runs AcquireLicenseTask and FailedAssetRetryTask. fetchLicensedAssetIds, clearAll and
     * checkLicense use the main executor of the ExecutorProvider instead.
     */
    public final Executor executor;

    /**
     * Each Lazy wraps an injector lambda over the same nc0.a.E0().I scope. Going by the getters
     * and injectors, mlServiceLazy holds the ExecutorProvider, cacheServiceLazy the
     * TrackingReporter, licenseStoreLazy the CmService, drmSettingsLazy the
     * OfflineDownloadsManager, playoutServiceLazy the ClockService and credentialsLazy the
     * SettingsStore.
     */
    public final Lazy mlServiceLazy = nc0.a.k1(new ConfigInjector(nc0.a.E0().I, null, null));
    public final Lazy cacheServiceLazy = nc0.a.k1(new ContentCacheInjector(nc0.a.E0().I, null, null));
    public final Lazy licenseStoreLazy = nc0.a.k1(new LicenseStoreInjector(nc0.a.E0().I, null, null));
    public final Lazy drmSettingsLazy = nc0.a.k1(new DrmSettingsInjector(nc0.a.E0().I, null, null));
    public final Lazy playoutServiceLazy = nc0.a.k1(new PlayoutServiceInjector(nc0.a.E0().I, null, null));
    public final Lazy credentialsLazy = nc0.a.k1(new CredentialsInjector(nc0.a.E0().I, null, null));

    public final Lazy broadcastManagerLazy = nc0.a.k1(new BroadcastManagerInit());
    /**
     * OfflinePlaybackErrorHandlerInit reads assetRegistry, which is assigned in the constructor
     * body after these initializers run. The handler must therefore not be built before
     * construction finishes.
     */
    public final Lazy analyticsLazy = nc0.a.k1(new OfflinePlaybackErrorHandlerInit());

    /**
     * One LicenseSessionState serves every operation. createDrmSession builds each DRM manager on
     * it, loadLicense writes token, locator and scheme into it, and the release paths reset those
     * to empty strings. cacheLicense also keeps the error listener and the error-report flag here.
     */
    public final Lazy sessionState = nc0.a.k1(LicenseStateFactory.INSTANCE);
    public final UserAgentProvider userAgent;
    /**
     * Set only by createDrmSession when it catches UnsupportedDrmException, and never cleared.
     * loadLicense wraps it when it gets no helper.
     */
    public Exception drmInitException;

    public OfflineLicenseStorage(@NonNull Context context, @NonNull ConfigProvider countryConfig,
                                 @NonNull Executor executor,
                                 @NonNull UserAgentProvider userAgent){
        this.context = context;
        this.countryConfig = countryConfig;
        this.executor = executor;
        this.userAgent = userAgent;
        assetRegistry = new AssetQueue();
    }

    /**
     * Static so that PinResultHandler and OfflinePlaybackErrorHandlerInit can reach the reporter
     * held in cacheServiceLazy.
     */
    public static final TrackingReporter getTrackingReporter(OfflineLicenseStorage storage) {
        return (TrackingReporter) storage.cacheServiceLazy.getValue();
    }

    public final ExecutorProvider getDownloadManager() {
        return (ExecutorProvider) mlServiceLazy.getValue();
    }

    public final OfflinePlaybackErrorHandler getAnalytics() {
        return (OfflinePlaybackErrorHandler) analyticsLazy.getValue();
    }

    public final CmService getLicenseStore() {
        return (CmService) licenseStoreLazy.getValue();
    }

    public final OfflineDownloadsManager getDrmSettings() {
        return (OfflineDownloadsManager) drmSettingsLazy.getValue();
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public final LicenseSessionState getSessionState() {
        return (LicenseSessionState) sessionState.getValue();
    }

    @Override
    public void fetchLicensedAssetIds(@NonNull ResultListener<List<String>> invalidLicensesListener) {
        // The work runs in InvalidLicenseIdsTask on the main executor. This method returns at once
        // and hands the listener to that task.
        getDownloadManager().getMainExecutor().execute(new InvalidLicenseIdsTask( invalidLicensesListener, this));
    }

    @Override
    public void clearAll() {
        // ReleaseAllLicensesTask releases every stored license and then clears the store, on the
        // main executor.
        getDownloadManager().getMainExecutor().execute(new ReleaseAllLicensesTask(this));
    }

    @Override
    public void updateAssetState(PreCachedAsset preCachedAsset, PlaybackErrorListener playbackErrorListener) {
        // Re-acquires the license of a downloaded asset in three steps: release the stored
        // license, rebuild the asset's url or playout data, then cache a fresh license. A null
        // asset does nothing.
        Intrinsics.stringPlus("restoreLicense for: ", preCachedAsset == null ? null : preCachedAsset.getTitle());
        if (preCachedAsset == null) {
            return;
        }

        String id = preCachedAsset.getId();
        Intrinsics.checkNotNullExpressionValue(id, "id");

        Intrinsics.stringPlus("releaseLicenseById: ", id);
        // These are the bytes stored by an earlier loadLicense. If none are stored, the release
        // step is skipped and a new license is still fetched.
        byte[] licenseId = getLicenseStore().get(id);
        if (licenseId != null) {
            try {
                LicenseSessionState sessionState = getSessionState();
                // Empty values are written before the helper exists. This way the shared state
                // holds no token, locator or scheme from an earlier download while this release
                // runs.
                sessionState.setContentLocator("");
                sessionState.setToken("");
                sessionState.setDrmScheme("");

                // A null helper, meaning DRM is unsupported, skips the release. A
                // DrmSessionException from the release is ignored and restoration goes on.
                OfflineLicenseHelper drmSession = createDrmSession();
                if (drmSession != null) {
                    try {
                        // The helper is locked around releaseLicense, as ReleaseAllLicensesTask
                        // also does. release in the finally frees the helper even when the release
                        // throws.
                        synchronized (drmSession) {
                            drmSession.releaseLicense(licenseId);
                        }
                    } finally {
                        drmSession.release();
                    }
                }
            } catch (DrmSession.DrmSessionException unused) {
            }

        }
        Object obj;
        try {
            // Playout assets get fresh stream, protection and scheme data from fetchPlayoutAsset.
            // Other assets keep their url minus the token that loadLicense inserted.
            if (preCachedAsset.isPlayoutServiceUsed()) {
                obj = fetchPlayoutAsset(preCachedAsset);
            } else {
                PreCachedAsset.Builder builder = new PreCachedAsset.Builder(preCachedAsset);
                String url = preCachedAsset.getUrl();
                // A null url throws from this check, lands in the catch below and is reported like
                // any other failure.
                Intrinsics.checkNotNullExpressionValue(url, "preCachedAsset.url");

                // strips the stored session token from the stream url
                Pattern pattern = Pattern.compile(";vxttoken=[A-z0-9=]*");
                // Example: a/b;vxttoken=T1/manifest.mpd becomes a/b/manifest.mpd. This undoes the
                // insertion made in loadLicense so that a new token can be added.
                String cleanUrl = pattern.matcher(url).replaceAll("");
                obj = builder.setUrl(cleanUrl).build();
            }
        } catch (Throwable th) {
            // Any Throwable goes to nc0.a.d0, and its result replaces the asset in obj. The code
            // below branches on ff0.f.V(obj).
            obj = nc0.a.d0(th);
        }

        Throwable t = ff0.f.V(obj);
        if (t != null) {

            "OfflineLicenseStorage".length();

            // Reports only while the shared session state has error reports enabled. cacheLicense
            // turns them back on each time it starts.
            if (!getSessionState().getErrorReportDisabled()) {
                new ErrorHandler().handleError(t, playbackErrorListener);
            }
        }

        // The cast is taken only when ff0.f.V(obj) returned null. Anything thrown while caching is
        // caught and dropped, so updateAssetState does not throw from here.
        PreCachedAsset restoredAsset = ff0.f.V(obj) == null ? (PreCachedAsset) obj : null;
        if (restoredAsset != null) {
            try {
                // cacheLicense reports its own failures to playbackErrorListener and stores the
                // new license under the same asset id.
                cacheLicense(restoredAsset, playbackErrorListener);
            } catch (Throwable th) {
                nc0.a.d0(th);
            }
        }
    }


    /**
     * True only while acquisition is pending. enqueueAsset adds the id, and onLicenseAcquired
     * and the failure handlers remove it. Stored license bytes are not consulted.
     */
    @Override
    public boolean isAssetAvailable(@NonNull String assetId) {
        return assetRegistry.assetsById.containsKey(assetId);
    }

    @Override
    public void checkLicense(String licenseId, @NonNull ResultListener<Boolean> isValidLicenseListener) {
        Intrinsics.stringPlus("isLicenseValid: ", licenseId);
        LicenseValidityTask task = new LicenseValidityTask(isValidLicenseListener, this, licenseId);
        getDownloadManager().getMainExecutor().execute(task);
    }


    @Override
    public void removeFailedAssets(int result) {
        // Example: result 4 reports source "system" with "Device registration.". Result 1 reports
        // "user" with "Skip registration.". Any other value reports "user" with "Device
        // registration.".
        String obtainedLicense = "user";
        if (result == 4) {
            obtainedLicense = "system";
        }

        String message = result == 1 ? "Skip registration." : "Device registration.";

        AssetQueue queue = this.assetRegistry;

        // Assets with fail reason 2 are copied out first, so removeById runs only after the pass
        // over the registry is done.
        Collection destination = new ArrayList();
        for (Object element : queue) {
            if (((PreCachedAsset) element).getFailReason() == 2) {
                destination.add(element);
            }
        }

        Iterator iterator = ((List) destination).iterator();

        while (iterator.hasNext()) {
            BaseAsset asset = (PreCachedAsset) iterator.next();
            ((TrackingReporter)cacheServiceLazy.getValue()).reportProgramView(asset, obtainedLicense, message);
            OfflinePlaybackErrorHandler analytics = getAnalytics();
            String licenseId = asset.getId();
            Intrinsics.checkNotNullExpressionValue(licenseId, "preCachedAsset.id");

            String title = asset.getTitle();
            Intrinsics.checkNotNullExpressionValue(title, "preCachedAsset.title");

            // Each selected asset is reported as a program view and as a license error, then
            // dropped from the registry, so isAssetAvailable turns false for it.
            analytics.sendLicenceError(licenseId, title);
            assetRegistry.removeById(asset.getId());
        }
    }

    @Override
    public void start() {
        PinResultHandler invoker;
        Lazy lazy = this.credentialsLazy;
        // A current user id equal to the LOCKED credentials value selects the "Incorrect PIN."
        // report (mode 0). Any other id selects "No PIN." (mode 1).
        if (Intrinsics.areEqual(((SettingsStore) lazy.getValue()).getCurrentUserId(), CredentialsStatus.LOCKED.value())) {
            invoker = new PinResultHandler(0, this);
        } else {
            invoker = new PinResultHandler(1, this);
        }
        AssetQueue queue2 = this.assetRegistry;

        Collection destination2 = new ArrayList();
        for (Object element2 : queue2) {
            // Only fail reason 1 is handled here. As in removeFailedAssets, matches are collected
            // before any removal.
            if (((PreCachedAsset) element2).getFailReason() == 1) {
                destination2.add(element2);
            }
        }

        Iterator iterator = ((List) destination2).iterator();

        while (iterator.hasNext()) {
            BaseAsset preCachedAsset2 = (PreCachedAsset) iterator.next();

            invoker.invoke(preCachedAsset2);
            OfflinePlaybackErrorHandler analytics = getAnalytics();
            String licenseId = preCachedAsset2.getId();
            Intrinsics.checkNotNullExpressionValue(licenseId, "preCachedAsset.id");

            String title = preCachedAsset2.getTitle();
            Intrinsics.checkNotNullExpressionValue(title, "preCachedAsset.title");

            // Each match also gets a license error and then leaves the registry.
            analytics.sendLicenceError(licenseId, title);
            this.assetRegistry.removeById(preCachedAsset2.getId());
        }
    }

    @Override
    public void cancelDownloads(int result) {
        // The retry work runs in FailedAssetRetryTask on the storage executor with the given
        // result. This call returns immediately.
        executor.execute(new FailedAssetRetryTask(this, result));
    }

    @Override
    public void enqueueAsset(@NonNull PreCachedAsset preCachedAsset) {
        Intrinsics.stringPlus("acquireLicense: ", preCachedAsset.getTitle());
        AssetQueue queue = this.assetRegistry;
        Intrinsics.checkNotNullParameter(preCachedAsset, "preCachedAsset");

        // The asset is registered before the broadcast and the background task, so isAssetAvailable is
        // already true when either runs.
        queue.queue.add(preCachedAsset);

        Map map = queue.assetsById;

        String value = preCachedAsset.getId();
        Intrinsics.checkNotNullExpressionValue(value, "preCachedAsset.id");

        // Map.put replaces any earlier entry with the same id.
        map.put(value, preCachedAsset);

        ((LocalBroadcastManager) this.broadcastManagerLazy.getValue()).sendBroadcast(new Intent("com.ralrevex.orionandroid.ACTION_ON_LICENCE_ACQUIRE_STARTED").putExtra("NEW_ASSET", preCachedAsset));
        // Token, manifest and DRM work happen on the executor. This method returns once the task
        // is posted.
        executor.execute(new AcquireLicenseTask(this, preCachedAsset));
    }

    /**
     * Fetches and stores a license for one asset and reports any failure to errorListener instead
     * of throwing it. The listener is kept in the shared session state only for the duration of
     * the attempt.
     */
    public final void cacheLicense(final PreCachedAsset preCachedAsset, PlaybackErrorListener errorListener) {
        Object obj;
        Intrinsics.stringPlus("cacheLicense: ", preCachedAsset.getTitle());

        LicenseSessionState sessionState = getSessionState();
        // Re-enables error reports that an earlier attempt may have turned off. Both this method
        // and updateAssetState check this flag before reporting.
        sessionState.setErrorReportDisabled(false);
        try {
            getSessionState().setErrorListener(errorListener);
            // Replay assets get stream, scheme and locator from a fresh video model, loaded by
            // ListingVideoLoader for the DASH asset type in offline mode. Other assets use their
            // own stored fields.
            if (preCachedAsset.isReplay()) {
                String id = preCachedAsset.getId();
                Intrinsics.checkNotNullExpressionValue(id, "preCachedAsset.id");

                VideoModel videoModel = (VideoModel) new ListingVideoLoader(new VideoParams(id, VideoAssetType.ORION_DASH), PlayoutSessionMode.OFFLINE).execute();
                Intrinsics.stringPlus("cacheLicense.request video model: ", videoModel);

                if (videoModel == null) {
                    // Thrown inside the try, so it is reported through errorListener like any
                    // other failure.
                    throw new IllegalStateException("Empty video model");
                }

                String stream = videoModel.getStream();
                String drmScheme = videoModel.drmScheme;
                String contentLocator = videoModel.getContentLocator();

                loadLicense(stream, drmScheme, contentLocator, preCachedAsset);
                obj = Unit.INSTANCE;
            } else {
                loadLicense(preCachedAsset.getUrl(), preCachedAsset.getDrmScheme(), preCachedAsset.getContentLocator(), preCachedAsset);
                obj = Unit.INSTANCE;
            }
        } catch (Throwable th) {
            obj = nc0.a.d0(th);
        }

        Throwable t = ff0.f.V(obj);

        if (t != null) {
            // Failures are passed to ErrorHandler with the same listener. Nothing caught by the
            // try is rethrown.
            if (!getSessionState().getErrorReportDisabled()) {
                new ErrorHandler().handleError(t, errorListener);

            }

            Intrinsics.stringPlus("cacheLicense: ", preCachedAsset.getTitle());

            "OfflineLicenseStorage".length();

        }

        // Cleared whether or not the attempt failed, so a later operation does not report to this
        // listener.
        getSessionState().setErrorListener(null);
    }

    /**
     * Requests an offline playout session synchronously on the calling thread. It returns a copy
     * of the asset carrying the session's stream url, protection key and DRM scheme, marked as
     * playout-service based.
     */
    public final PreCachedAsset fetchPlayoutAsset(PreCachedAsset preCachedAsset) {
        Intrinsics.stringPlus("getPreCachedAssetFromPlayoutService: ", preCachedAsset.getTitle());
        String id = preCachedAsset.getId();

        ContentSection type = preCachedAsset.getType();
        Intrinsics.checkNotNullExpressionValue(type, "preCachedAsset.type");

        VideoAssetType assetType = preCachedAsset.getAssetType();
        Intrinsics.checkNotNullExpressionValue(assetType, "preCachedAsset.assetType");

        PlaybackSessionRequest apiRequest = new PlaybackSessionRequest(id, type, assetType, PlayoutSessionMode.OFFLINE, true);

        // A null result throws NullPointerException at getStream below. AcquireLicenseTask and
        // updateAssetState both catch it.
        VideoModel videoModel = (VideoModel) apiRequest.execute();

        PreCachedAsset build = new PreCachedAsset.Builder(preCachedAsset).setUrl(videoModel.getStream()).setProtectionKey(videoModel.getProtection()).setPlayoutServiceUsed(true).setDrmScheme(videoModel.drmScheme).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder(preCachedAsset)\n                .setUrl(videoModel.stream)\n                .setProtectionKey(videoModel.protection)\n                .setPlayoutServiceUsed(true)\n                .setDrmScheme(videoModel.drmScheme)\n                .build()");

        return build;
    }

    /**
     * Gets a token, builds the tokenized manifest url, downloads the license for the manifest's
     * first period and stores it by asset id, then calls onLicenseAcquired. Every Throwable leaves
     * unchanged through rethrow.
     */
    public final void loadLicense(final String stream, String drmScheme, String contentLocator, PreCachedAsset preCachedAsset) {
        try {
            Intrinsics.stringPlus("loadLicense: ", preCachedAsset.getTitle());
            // The token request runs before stream and token are checked for null. A null content
            // locator is sent as an empty string.
            Response tokenFromCm = BaseTokenFlow.getTokenWithRecovery$default(new InitTokenFlow(null, null, 3), contentLocator == null ? "" : contentLocator, drmScheme, null, true, null, null, null, 116, null);
            String token = new TokenResponseParser().invoke(tokenFromCm).getToken();

            if (stream == null) {
                throw new IllegalStateException("stream url is null");
            }

            if (token == null) {
                throw new IllegalStateException("token is null");
            }

            OfflineLicenseHelper drmSession = createDrmSession();
            // createDrmSession returns null only after storing the UnsupportedDrmException. That
            // exception is thrown here, wrapped with the DRM-scheme-unsupported error code.
            if (drmSession == null) {
                Exception exception = drmInitException;
                if (exception != null) {
                    throw new DrmSession.DrmSessionException(exception, PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED);
                }
                Intrinsics.throwUninitializedPropertyAccessException("drmInitException");
                throw null;
            }

            try {
                String manifestUri;
                // Example: with token T1, a/b/manifest.mpd becomes a/b;vxttoken=T1/manifest.mpd. A
                // url with neither /manifest.mpd nor /index.mpd/Manifest is left as it is. The
                // check is case-sensitive, while the replacement ignores case.
                if (StringsKt.contains(stream, "/manifest.mpd", false)) {
                    manifestUri = StringsKt.replace(stream, "/manifest.mpd", Intrinsics.stringPlus(";vxttoken=", token) + "/manifest.mpd", true);
                } else {
                    manifestUri = StringsKt.replace(stream, "/index.mpd/Manifest", Intrinsics.stringPlus(";vxttoken=", token) + "/index.mpd/Manifest", true);
                }
                // This copy has the tokenized url and the original, possibly null, locator and
                // scheme. It is what onLicenseAcquired hands on for download.
                PreCachedAsset cachedAsset = new PreCachedAsset.Builder(preCachedAsset).setUrl(manifestUri).setContentLocator(contentLocator).setDrmScheme(drmScheme).build();

                // Token, locator and scheme go into the shared session state before
                // downloadLicense, because the helper's DRM manager was built on that state. A
                // null locator or scheme is stored as an empty string.
                getSessionState().setToken(token);
                LicenseSessionState sessionState = getSessionState();
                if (contentLocator == null) {
                    contentLocator = "";
                }

                sessionState.setContentLocator(contentLocator);
                LicenseSessionState sessionState2 = getSessionState();
                if (drmScheme == null) {
                    drmScheme = "";
                }

                sessionState2.setDrmScheme(drmScheme);
                Context context2 = this.context.getApplicationContext();
                UserAgentProvider userAgentProvider = this.userAgent;

                String userAgentString = userAgentProvider.getUserAgent();
                HttpDataSource.RequestProperties requestProperties = new HttpDataSource.RequestProperties();
                // Uses 8000 ms connect and read timeouts, no cross-protocol redirects and no extra
                // request headers. DefaultDataSource sends http(s) urls to this source.
                DefaultHttpDataSource httpDataSource = new DefaultHttpDataSource(userAgentString, 8000, 8000, false, requestProperties);
                DefaultDataSource dataSource = new DefaultDataSource(context2, httpDataSource);

                Intrinsics.checkNotNullExpressionValue(dataSource, "DefaultDataSourceFactory(context, userAgent.agent).createDataSource()");
                Format format;
                try {
                    // Only period 0 is read. Any failure here, including a manifest without DRM
                    // init data, is replaced by a new ManifestAcquireException.
                    DashManifest manifest = DashUtil.loadManifest(dataSource, Uri.parse(manifestUri));
                    Intrinsics.checkNotNullExpressionValue(manifest, "loadManifest(dataSource, Uri.parse(manifestUri))");
                    format = DashUtil.loadFormatWithDrmInitData(dataSource, manifest.getPeriod(0));
                    if (format == null) {
                        throw new IllegalStateException("Unable to obtain license");
                    }
                } catch (Exception e) {
                    e.getMessage();
                    throw new ManifestAcquireException();
                }

                // downloadLicense returns the offline key set id bytes that releaseLicense takes
                // later.
                byte[] downloadLicense = drmSession.downloadLicense(format);

                Intrinsics.checkNotNullExpressionValue(downloadLicense, "licenseHelper.downloadLicense(format)");
                CmService licenseStore = getLicenseStore();
                String value = cachedAsset.getId();
                Intrinsics.checkNotNullExpressionValue(value, "cachedAsset.id");

                // Keyed by asset id. updateAssetState and ReleaseAllLicensesTask read these bytes
                // back.
                licenseStore.put(value, downloadLicense);

                Intrinsics.stringPlus("license loaded for: ", preCachedAsset.getTitle());

                Intrinsics.checkNotNullExpressionValue(cachedAsset, "cachedAsset");
                // Called only after the bytes are stored. The helper is still released by the
                // finally.
                onLicenseAcquired(cachedAsset);
            } finally {
                drmSession.release();
            }
        } catch (Throwable undeclared) {
            // rethrow lets checked exceptions pass without being declared, so the catch in
            // cacheLicense sees the original Throwable.
            throw rethrow(undeclared);
        }
    }

    /**
     * Queues the asset for download when the offline manager exists and its repository has no
     * asset with this id. The id is then removed from the registry in every case, which ends the
     * pending state seen by isAssetAvailable.
     */
    public final void onLicenseAcquired(PreCachedAsset preCachedAsset) {
        Intrinsics.stringPlus("onLicenseAcquired: ", preCachedAsset.getTitle());

        OfflineManager offlineSettings = getDrmSettings().getOfflineSettings();
        if (offlineSettings != null) {
            String findAssetById = preCachedAsset.getId();
            // The manager is cast to OfflineAssetManager, so any other OfflineManager type would
            // throw ClassCastException here.
            if (((OfflineAssetManager) offlineSettings).offlineRepository.findAssetById(findAssetById) == null) {
                Intrinsics.stringPlus("onLicenseAcquired addVideo called for: ", preCachedAsset.getTitle());
                ((OfflineAssetManager) offlineSettings).enqueueDownload(preCachedAsset);
            }
        }

        assetRegistry.removeById(preCachedAsset.getId());
    }

    /**
     * Builds a new session manager on every call. Callers must call release on the returned
     * helper when done. Returns null after storing an UnsupportedDrmException in drmInitException.
     */
    public final OfflineLicenseHelper createDrmSession() {
        try {
            // keeps the UnsupportedDrmException handler below legal for the compiler
            if (false) {
                throw (UnsupportedDrmException) null;
            }
            UUID widevineUuid = C.WIDEVINE_UUID;
            Objects.requireNonNull(widevineUuid);

            LicenseSessionState licenseSessionState = getSessionState();

            // Each call builds a new DefaultDrmSessionManager for C.WIDEVINE_UUID with the
            // framework MediaDrm provider and the shared session state as its key-request
            // callback. The event dispatcher has no listeners attached.
            DefaultDrmSessionManager defaultDrmSessionManager = new DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(widevineUuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                    .build(licenseSessionState);

            Intrinsics.checkNotNullExpressionValue(defaultDrmSessionManager, "Builder()\n                    .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)\n                    .build(ovExoMediaDrmCallback)");
            return new OfflineLicenseHelper(defaultDrmSessionManager, new DrmSessionEventListener.EventDispatcher());
        } catch (UnsupportedDrmException e) {

            // A later successful call leaves this value in place.
            drmInitException = e;
            return null;

        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    final class BroadcastManagerInit extends Lambda implements Function0 {

        BroadcastManagerInit() {
            super(0);
        }

        @Override
        public Object invoke() {
            // LocalBroadcastManager.getInstance returns one shared instance per process.
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(OfflineLicenseStorage.this.context);
            Intrinsics.checkNotNullExpressionValue(broadcastManager, "getInstance(context)");
            return broadcastManager;
        }
    }

    final class OfflinePlaybackErrorHandlerInit extends Lambda implements Function0 {

        OfflinePlaybackErrorHandlerInit() {
            super(0);
        }

        @Override
        public Object invoke() {
            OfflineLicenseStorage storage = OfflineLicenseStorage.this;
            // Building the handler also builds the broadcast manager and tracking reporter if
            // needed. The handler gets the same assetRegistry that this class uses.
            return new OfflinePlaybackErrorHandler((LocalBroadcastManager) storage.broadcastManagerLazy.getValue(), storage.assetRegistry, getTrackingReporter(storage));
        }
    }
}
