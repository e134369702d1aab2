/*
 * Gets a Widevine license for a DASH manifest, reusing a cached one while it still has enough
 * lifetime. load checks country and DRM-info restrictions, then downloads the manifest and takes
 * the DRM scheme data of the first period's format; the Base64 text of that data is the key into
 * the LicenseCache. A cached license longer-lived than the configured minimum is returned as is;
 * otherwise the entry is removed and a new license is downloaded through the lazily built offline
 * helper, stored, and returned. Failures give an empty PersistentLicense, except a heartbeat
 * cause, which becomes a LicenseFailure.
 */
package app.drm;

import android.content.Context;
import android.net.Uri;
import android.os.HandlerThread;
import android.util.Base64;

import app.util2.AppUtils;
import app.cq5.ConfigProvider;
import app.crashlytics2.CrashReporter;
import app.dash.DashManifest;
import app.dash.util.DashUtils;
import app.drm.callback.WidevineDrmCallback;
import app.exo.ExoConstants;
import app.exo.TrackFormat;
import app.exo.drm.DrmData;
import app.exo.drm.DrmEventListener;
import app.exo.drm.DrmSessionDefaults;
import app.exo.drm.FrameworkDrmProvider;
import app.exo.drm.LicenseHelper;
import app.exo.upstream.ContextDataSource;
import app.exo.upstream.HttpSource;
import app.exo.upstream.LoadErrorPolicy;
import app.functions.Producer;
import app.lazy.LazyValue;
import playback3.PlaybackInfo;
import app.regex.TextCharsets;
import app.regex.TextFunctions;
import app.kotlin.internal.KotlinLambda;
import app.runtime.NullChecks;
import app.useragent.UserAgentProvider;
import app.util.CommonExtensionsKt;
import app.util.PlaybackStateAccess;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.ralrevex.orionandroid.exoPlayerCore.heartbeat.exception.HeartbeatException;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

public final class WidevineLicenseLoader implements PersistentLicenseLoader {

    public final Context                           context;
    public final ConfigProvider                    countryConfig;
    public final PlaybackStateAccess               playbackDataHolder;
    public final LicenseCache                      persistentLicenseStorage;
    public final PlaybackInfo                      drmInfoHolder;
    public final UserAgentProvider                 userAgent;
    public final HandlerThread                     handlerThread;
    public final LazyValue                         exoOfflineLicenseHelper;

    /**
     * Returns null when LicenseHelperFactory found Widevine unsupported; the download path below
     * turns that into a failure.
     */
    public final LicenseHelper getExoOfflineLicenseHelper() {
        return (LicenseHelper) this.exoOfflineLicenseHelper.getValue();
    }

    @Override
    public LicenseResult load(Uri manifestUrl) {
        NullChecks.checkNotNullParameter(manifestUrl, "manifestUrl");
        String message = "loadLicense countryIsAllowed: " + this.countryConfig.getLicenseConfig().isCountryAllowed() + " manifestUrl: " + manifestUrl;
        LicenseResult persistentLicense = null;
        // A disallowed country, or a restricted config while DRM info is selected, returns an
        // empty license before any network access.
        if (!this.countryConfig.getLicenseConfig().isCountryAllowed() || (this.countryConfig.getLicenseConfig().isRestrictedForDrmInfo() && this.drmInfoHolder.isSelected())) {
            return new PersistentLicense(null, 0L, "");
        }
        TrackFormat format = null;
        // Any failure while building the source, loading the manifest or reading the format is
        // absorbed; format stays null and load ends with the empty result.
        try {
            Context context = this.context;
            String agent = this.userAgent.getAgent();
            HttpDataSource.RequestProperties requestProperties = new HttpDataSource.RequestProperties();
            Context applicationContext = context.getApplicationContext();
            HttpSource httpSource = new HttpSource(agent, 8000, 8000, false, requestProperties, null);
            ContextDataSource dataSource = new ContextDataSource(applicationContext, httpSource);
            NullChecks.checkNotNullExpressionValue(dataSource, "DefaultDataSourceFactory(context, userAgent.agent).createDataSource()");
            DashManifest manifest = DashUtils.loadManifest(dataSource, manifestUrl);
            NullChecks.checkNotNullExpressionValue(manifest, "loadManifest(dataSource, manifestUrl)");
            format = DashUtils.loadFormatWithDrmInitData(dataSource, manifest.getPeriod(0));
        } catch (Exception e) {
            // a manifest that cannot be loaded leaves the format unset
        }
        byte[] keyData = null;
        if (format != null && format.drmData != null) {
            DrmData.SchemeData schemeData = CommonExtensionsKt.getSchemeData(format.drmData);
            if (schemeData != null) {
                keyData = schemeData.data;
            }
        }
        // Without scheme data there is no cache key, so control jumps to the empty result at the
        // end.
        if (keyData != null) {
            // The same scheme data always gives the same text, so the cache is keyed by content
            // rather than by manifest URL.
            String encodeToString = Base64.encodeToString(keyData, 2);
            NullChecks.stringPlus("getLicenseInfo. encoded key for widevine: ", encodeToString);
            NullChecks.checkNotNullExpressionValue(encodeToString, "persistentLicenseId");
            byte[] savedLicense = this.persistentLicenseStorage.get(encodeToString);
            long remaining = CommonExtensionsKt.getLicenseDurationRemaining(getExoOfflineLicenseHelper(), savedLicense);
            TextFunctions.trimIndent("\n                    getSavedLicenseInfo: for: " + encodeToString + " \n                    licenseDurationRemaining = " + remaining + ", \n                    countryConfig: " + this.countryConfig.getLicenseConfig().getMinRemainingDuration() + "\n                    ");
            // The comparison is strict: with a minimum of 100, a remaining duration of 100 is
            // rejected and 101 is reused.
            PersistentLicense savedResult = savedLicense != null && remaining > this.countryConfig.getLicenseConfig().getMinRemainingDuration() ? new PersistentLicense(savedLicense, remaining, encodeToString) : null;
            if (savedResult != null) {
                return savedResult;
            }
            // The stale or missing entry is removed before downloading, so it is not reused even
            // if the download fails.
            this.persistentLicenseStorage.remove(encodeToString);
            NullChecks.stringPlus("loadLicenseFromOesp persistentLicenseId: ", encodeToString);
            DrmData drmData = format.drmData;
            if (drmData != null) {
                DrmData.SchemeData schemeData = CommonExtensionsKt.getSchemeData(drmData);
                if (schemeData != null) {
                    byte[] data = schemeData.data;
                    byte[] bytes = data == null ? new byte[0] : data;
                    new String(bytes, TextCharsets.UTF_8);
                }
            }
            byte[] license;
            try {
                LicenseHelper exoOfflineLicenseHelper = getExoOfflineLicenseHelper();
                // A null helper and a null response both lead to the exception below, so one catch
                // handles every failure.
                license = exoOfflineLicenseHelper == null ? null : exoOfflineLicenseHelper.downloadLicense(format);
                if (license == null) {
                    throw new IllegalStateException(NullChecks.stringPlus("Empty response or empty exoOfflineLicenseHelper: ", Boolean.valueOf(getExoOfflineLicenseHelper() == null)));
                }
            }
            catch (Exception e) {
                // Every failure is reported. Only a HeartbeatException as the direct cause becomes
                // LicenseFailure; the rest collapse to an empty license.
                CrashReporter.recordException(e);
                Throwable cause = e.getCause();
                if (!(cause instanceof HeartbeatException)) {
                    return new PersistentLicense(null, 0L, "");
                }
                return new LicenseFailure(cause);
            }
            new String(license, TextCharsets.UTF_8);
            // Stored under the scheme-data key, so the next load for the same content can reuse
            // it; the returned duration is computed from the new license.
            this.persistentLicenseStorage.put(encodeToString, license);
            return new PersistentLicense(license, CommonExtensionsKt.getLicenseDurationRemaining(getExoOfflineLicenseHelper(), license), encodeToString);
        }
        // Reached only when no scheme data was found; persistentLicense is still null here, so the
        // empty license is returned.
        if (persistentLicense == null) {
            persistentLicense = new PersistentLicense(null, 0L, "");
        }
        return persistentLicense;
    }

    /**
     * Starts a HandlerThread named PersistentLicenseLoader during construction; the license helper
     * itself is built lazily on first access.
     */
    public WidevineLicenseLoader(Context context, ConfigProvider configProvider, PlaybackStateAccess playbackStateAccess, LicenseCache licenseStorage, PlaybackInfo playbackInfo, UserAgentProvider userAgentProvider) {
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(configProvider, "countryConfig");
        NullChecks.checkNotNullParameter(playbackStateAccess, "playbackDataHolder");
        NullChecks.checkNotNullParameter(licenseStorage, "persistentLicenseStorage");
        NullChecks.checkNotNullParameter(playbackInfo, "drmInfoHolder");
        NullChecks.checkNotNullParameter(userAgentProvider, "userAgent");
        this.context = context;
        this.countryConfig = configProvider;
        this.playbackDataHolder = playbackStateAccess;
        this.persistentLicenseStorage = licenseStorage;
        this.drmInfoHolder = playbackInfo;
        this.userAgent = userAgentProvider;
        this.handlerThread = new HandlerThread("PersistentLicenseLoader");
        this.handlerThread.start();
        this.exoOfflineLicenseHelper = AppUtils.lazyValue(new LicenseHelperFactory());
    }

    /** Builds the Widevine offline license helper; yields null when DRM is unsupported. */
    public final class LicenseHelperFactory extends KotlinLambda implements Producer {

        public LicenseHelperFactory() {
            super(0);
        }

        /**
         * Builds a DefaultDrmSessionManager for the Widevine UUID, with a WidevineDrmCallback over
         * the playback data holder, and wraps it with an event dispatcher in a LicenseHelper.
         */
        @Override
        public Object invoke() {
            LicenseHelper helper = null;
            try {
                WidevineDrmCallback callback = new WidevineDrmCallback(WidevineLicenseLoader.this.playbackDataHolder, DrmCallbackLambda.INSTANCE);
                HashMap<String, String> keyRequestParameters = new HashMap<>();
                UUID uuid = ExoConstants.WIDEVINE_UUID;
                int mode = DrmSessionDefaults.MODE;
                LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy();
                int[] clearContentTrackTypes = new int[0];
                FrameworkDrmProvider provider = FrameworkDrmProvider.DEFAULT;
                Objects.requireNonNull(uuid);
                DefaultDrmSessionManager manager = new DefaultDrmSessionManager(uuid, provider, callback, keyRequestParameters, false, clearContentTrackTypes, false, loadErrorPolicy, 300000L, null);
                NullChecks.checkNotNullExpressionValue(manager, "Builder()\n                    .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)\n                    .build(callback)");
                helper = new LicenseHelper(manager, new DrmEventListener.Dispatcher());
            } catch (Exception e) {
                // Only UnsupportedDrmException is absorbed into a null helper; any other exception
                // propagates out of invoke to the first caller of getExoOfflineLicenseHelper.
                if (!(e instanceof UnsupportedDrmException)) {
                    throw e;
                }
            }
            return helper;
        }
    }
}
