/*
 * Holds app-wide configuration and user state, looked up through AppUtils under
 * SYSTEM_SERVICE_KEY, the same key getAppServiceKey reports. Most values load lazily: a field
 * starts null, its getter fills it from preferences on first use, and its setter writes the
 * preference and the field together. The CQ5 object, parsed from JSON stored under "cq5", drives
 * most feature flags, service URLs and EPG time ranges, often combined with the session's
 * customer, permission checks and build switches. Setting a CQ5 recomputes the base URL and
 * notifies the profile holder, while setting the session or app settings refills permissions.
 */
package com.ralrevex.orionandroid.horizonconfig;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.ContextModule;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.componentprovider.drm.IDrmHelper;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.extensions.CrashSender;
import com.ralrevex.orionandroid.extensions.constant.ConstantKeys;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.advertisement.AdvertisingIdProvider;
import com.ralrevex.orionandroid.permission.cq.PermissionResolver;
import com.ralrevex.orionandroid.horizonconfig.ssoauthorization.AuthorizationDataHolder;
import com.ralrevex.orionandroid.horizonconfig.ssoauthorization.ISsoContextDataHolder;
import com.ralrevex.orionandroid.horizonconfig.ssoauthorization.SsoContextDataHolder;
import com.ralrevex.orionandroid.horizonconfig.util.JsonHelper;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.model.cq5.m4w.Frequency;
import com.ralrevex.orionandroid.model.cq5.m4w.FrequencyPlayer;
import com.ralrevex.orionandroid.model.cq5.m4w.M4W;
import com.ralrevex.orionandroid.model.dvr.BoxType;
import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;
import com.ralrevex.orionandroid.xcore.gson.common.Customer;
import com.ralrevex.orionandroid.xcore.gson.common.CustomerStatusCodes;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public abstract class HorizonConfig implements IAppServiceKey {
    public static final String SYSTEM_SERVICE_KEY = "OrionAppServiceKey";
    public static final String PRODUCTION_URL = "https://www.horizon.tv";

    /**
     * Casts whatever AppUtils returns for the key, so a ClassCastException follows if some other
     * object is registered under SYSTEM_SERVICE_KEY.
     */
    public static HorizonConfig getInstance() {
        return (HorizonConfig) AppUtils.get(ContextModule.context, SYSTEM_SERVICE_KEY);
    }

    private final AdvertisingIdProvider advertisingIdProvider;

    /**
     * Koin resolves this holder on the first getValue call, which only setCQ5 makes, so merely
     * building the config does not resolve it.
     */
    private final Lazy<IActiveTeltaRelHolder> teltaRelHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);

    /**
     * Cached session: getSession fills it from the "pref_session" preference, and setSession
     * replaces it and rewrites that preference.
     */
    private WebSession mSession;
    private CQ5 mCQ5;
    private ISsoContextDataHolder mSsoContextDataHolder;
    private AuthorizationDataHolder mAuthorizationDataHolder;

    /**
     * Caches whether a CQ5 config was stored in preferences
     */
    private Boolean mCQ5PreferenceChecked;


    private boolean mReadyForActionAfterRestoring;

    private boolean mFirstConfigUsed;

    private Mappings mMappings;

    /**
     * Cached login state: isLoggedIn re-derives it only while it is false, so once true it stays
     * true until setLoggedIn(false) runs or updateLoggedInStatus finds a session without a
     * customer.
     */
    private boolean mLoggedIn;

    private int mLastSelectedPage;

    /**
     * Starts true, so user locale support is on until setSupportUserLocale(false) is called.
     */
    private boolean mSupportUserLocale = true;
    /**
     * Filled by refreshBaseUrl; stays null until the first getBaseUrl call or until a CQ5 is set
     * or cleared.
     */
    private String mBaseUrl;

    public HorizonConfig(Context context) {
        // The provider gets the constructor's context, and getAdvertisingId later delegates to it.
        advertisingIdProvider = new AdvertisingIdProvider(context);
    }

    public abstract boolean isDebug();

    /**
     * Fallback used by refreshBaseUrl whenever the CQ5 has no base URL.
     */
    @VisibleForTesting
    public abstract String getBuildConfigUrl();

    @Nullable
    private AppSettings mAppSettings;


    /**
     * Computed lazily. For example, with a CQ5 whose base URL is empty, the first call stores and
     * returns getBuildConfigUrl().
     */
    public String getBaseUrl() {
        if (mBaseUrl == null) {
            refreshBaseUrl();
        }
        return mBaseUrl;
    }

    private String mCountryCode;
    private String mOESPLanguage;
    private String mPlayerSubtitlesLanguage;
    private String mPlayerAudioLanguage;
    private String mCQ5Language;

    public boolean isReadyForActionAfterRestoring() {
        return mReadyForActionAfterRestoring;
    }

    public void setReadyForActionAfterRestoring(boolean pReadyForActionAfterRestoring) {
        this.mReadyForActionAfterRestoring = pReadyForActionAfterRestoring;
    }

    public boolean isFirstConfigUsed() {
        return mFirstConfigUsed;
    }

    public void setFirstConfigUsed(boolean pFirstConfigUsed) {
        this.mFirstConfigUsed = pFirstConfigUsed;
    }

    public abstract String getBrand();

    public abstract String getCountrySuffix();

    /**
     * Whether the device uses the large (landscape) layout
     */
    public abstract boolean isLarge();

    public abstract Integer getBuildVersion();

    /**
     * If the preference is also absent, the field stays null and every call reads preferences
     * again and returns null.
     */
    public String getCountryCode() {
        if (mCountryCode == null) {
            mCountryCode = PreferenceHelper.getString("countryCode", null);
        }
        return mCountryCode;
    }

    public void setCountryCode(String pCountryCode) {
        // The preference and the field are written together, so later getters return this value
        // without reading preferences.
        PreferenceHelper.set("countryCode", pCountryCode);
        mCountryCode = pCountryCode;
    }

    public String getOESPLanguage() {
        if (mOESPLanguage == null) {
            mOESPLanguage = PreferenceHelper.getString("oespLanguage", null);
        }
        return mOESPLanguage;
    }

    public void setOESPLanguage(String pOESPLanguage) {
        PreferenceHelper.set("oespLanguage", pOESPLanguage);
        mOESPLanguage = pOESPLanguage;
    }

    public void setPlayerSubtitlesLanguage(String pPlayerSubtitlesLanguage) {
        PreferenceHelper.set("languageCodeSubs", pPlayerSubtitlesLanguage);
        mPlayerSubtitlesLanguage = pPlayerSubtitlesLanguage;
    }

    public void setPlayerAudioLanguage(String pPlayerAudioLanguage) {
        PreferenceHelper.set("languageCodeAudio", pPlayerAudioLanguage);
        mPlayerAudioLanguage = pPlayerAudioLanguage;
    }

    @Nullable
    public String getPlayerSubtitlesLanguage() {
        if (mPlayerSubtitlesLanguage == null) {
            mPlayerSubtitlesLanguage = PreferenceHelper.getString("languageCodeSubs", null);
        }
        return mPlayerSubtitlesLanguage;
    }

    @Nullable
    public String getPlayerAudioLanguage() {
        if (mPlayerAudioLanguage == null) {
            mPlayerAudioLanguage = PreferenceHelper.getString("languageCodeAudio", null);
        }
        return mPlayerAudioLanguage;
    }

    public abstract String getPrefixCQ5();

    public abstract String getSuffixCQ5();

    /**
     * Drm device id
     */
    public abstract String getDrmDeviceId();

    /**
     * Local device id
     */
    public abstract String getLocalDeviceId();

    /**
     * Whether the user is logged in
     */

    public boolean isLoggedIn() {
        // getSession must run first: it loads mSession from preferences, and without it
        // updateLoggedInStatus would find no session and leave the flag false.
        if (!mLoggedIn) {
            getSession();
            updateLoggedInStatus();
        }
        return mLoggedIn;
    }

    public void setLoggedIn(boolean pLoggedIn) {
        this.mLoggedIn = pLoggedIn;
    }

    /**
     * True only when the user is logged in and the session's customer reports replay as available.
     */
    public boolean isDrateRenEnabledUser() {
        return isLoggedIn() && isDrateRenAvailable();
    }

    /**
     * Get last session about user
     */
    public WebSession getSession() {
        // Never returns null: a missing, empty or unparsable stored JSON yields a new empty
        // WebSession. After setSession(null), for example, the stored "" is empty, so the next
        // call builds a fresh WebSession.
        if (mSession == null) {
            String sessionJson = PreferenceHelper.getString("pref_session", null);
            if (!StringUtil.isEmpty(sessionJson)) {
                mSession = JsonHelper.stringToObject(WebSession.class, sessionJson);
            }
            if (mSession == null) {
                mSession = new WebSession();
            }
        }
        return mSession;
    }

    /**
     * Save session about user (login info, trackingId)
     */
    public void setSession(WebSession pSession) {
        if (pSession != null) {
            // The session's tracking id becomes the crash-report user identifier; a null session
            // clears both that identifier and the stored JSON with "".
            CrashSender.setUserIdentifier(pSession.getTrackingId());
            PreferenceHelper.set("pref_session", IGsonFactory.Impl.get().getInstance().toJson(pSession));
        } else {
            CrashSender.setUserIdentifier("");
            PreferenceHelper.set("pref_session", "");
        }
        // The field is assigned before permissions are refilled, so anything that reads the
        // session through this object sees the new one. mLoggedIn is not changed here;
        // updateLoggedInStatus recomputes it.
        this.mSession = pSession;
        new PermissionResolver().fillPermissions();
    }


    /**
     * Update  user is logged in after session was updated
     */
    public boolean updateLoggedInStatus() {
        // Logged in means the session has a customer. With no session loaded, the previous value
        // is kept and returned unchanged.
        if (mSession != null) {
            mLoggedIn = mSession.getCustomer() != null;
        }
        return mLoggedIn;
    }

    public int getLastSelectedPage() {
        return mLastSelectedPage;
    }

    public void setLastSelectedPage(int pLastSelectedPage) {
        this.mLastSelectedPage = pLastSelectedPage;
    }

    public String getCQ5Language() {
        if (mCQ5Language == null) {
            mCQ5Language = PreferenceHelper.getString("CQ5Language", null);
        }
        return mCQ5Language;
    }

    public void setCQ5Language(String pCQ5Language) {
        PreferenceHelper.set("CQ5Language", pCQ5Language);
        mCQ5Language = pCQ5Language;
    }

    public void setCQ5(CQ5 pCQ5) {
        // A null argument leaves the stored "cq5" JSON in place, so the refreshBaseUrl call below
        // reloads that stored copy through getCq5.
        mCQ5 = pCQ5;
        if (mCQ5 != null) {
            PreferenceHelper.set("cq5", IGsonFactory.Impl.get().getInstance().toJson(pCQ5));
        }
        // The base URL is refreshed after the field changes so that it reflects the new CQ5, and
        // only then is the profile holder told about the change.
        refreshBaseUrl();
        teltaRelHolder.getValue().onCQ5Changed();
    }

    /**
     * The stored JSON is blanked as well, so getCq5 falls back to an empty CQ5 and refreshBaseUrl
     * uses getBuildConfigUrl whenever that CQ5 has no base URL.
     */
    public void clearCQ5Cache() {
        mCQ5 = null;
        PreferenceHelper.set("cq5", "");
        refreshBaseUrl();
    }

    /**
     * This never returns null, because an empty CQ5 replaces a missing or unparsable stored copy.
     * Callers can therefore dereference the result directly, as isOfflineViewingEnabled and
     * isPelveZoCountryAvailable do.
     */
    public CQ5 getCq5() {
        // Preferences are read only while the field is null; after that the parsed object is
        // reused.
        if (mCQ5 == null) {
            String cq5Json = PreferenceHelper.getString("cq5", null);
            if (!StringUtil.isEmpty(cq5Json)) {
                mCQ5 = JsonHelper.stringToObject(CQ5.class, cq5Json);
            }
        }
        // This check sits outside the block above, so a stored JSON that fails to parse also ends
        // up as an empty CQ5.
        if (mCQ5 == null) {
            mCQ5 = new CQ5();
        }
        return mCQ5;
    }

    public ISsoContextDataHolder getSsoContextDataHolder() {
        // Created on demand. resetSsoContextDataHolder makes the next call build a fresh holder,
        // and refreshSsoContextDataHolder swaps in the caller's instance.
        if (mSsoContextDataHolder == null) {
            mSsoContextDataHolder = new SsoContextDataHolder();
        }
        return mSsoContextDataHolder;
    }

    public void resetSsoContextDataHolder() {
        mSsoContextDataHolder = null;
    }

    public void refreshSsoContextDataHolder(ISsoContextDataHolder pSsoContextDataHolder) {
        this.mSsoContextDataHolder = pSsoContextDataHolder;
    }

    @Nullable
    public AppSettings getAppSettings() {
        return mAppSettings;
    }

    public void setAppSettings(AppSettings pAppSettings) {
        this.mAppSettings = pAppSettings;
        // Permissions are refilled after every app settings change, just as they are after a
        // session change.
        new PermissionResolver().fillPermissions();
    }

    public Mappings getMappings() {
        return mMappings;
    }

    public void setMappings(Mappings pMappings) {
        mMappings = pMappings;
    }

    public boolean isMappingNotNull() {
        return mMappings != null;
    }

    /**
     * @return Nuance UserId if not null returned in {@link #mAppSettings}, else return null
     */
    public String getNuanceUserId() {
        // Returns null when either the app settings or their Nuance block is absent.
        final AppSettings appSettings = getAppSettings();
        if (appSettings == null) {
            return null;
        }
        final AppSettings.Nuance nuance = appSettings.getNuance();
        if (nuance == null) {
            return null;
        }
        return nuance.getUserId();
    }

    public boolean isNdvrFullProgramAvailabilityEnabled() {
        CQ5 cq5 = getCq5();
        return cq5 != null
                && cq5.getJcrContent() != null
                && cq5.getJcrContent().isNdvrFullProgramAvailabilityEnabled();
    }

    public boolean isEnableContentAttribution() {
        final CQ5 cq5 = getCq5();
        return cq5 != null
                && cq5.getJcrContent() != null
                && cq5.getJcrContent().isEnableContentAttribution();
    }

    /**
     * check for customer's replay tv availability
     */
    public boolean isDrateRenAvailable() {

        Customer customer = getSession().getCustomer();
        return customer != null && customer.isDrateRenAvailable();
    }

    /**
     * Check for customer's replay tv entitlement
     */
    public boolean isDrateRenEntitled() {
        final Customer customer = getSession().getCustomer();
        return customer != null && customer.isDrateRenEntitled();
    }

    public boolean isDrateRenOptedIn() {
        // Defaults to opted in in three cases: the user lacks the "replay" permission, there is no
        // customer, or the customer's flag is unset. Only an explicit false gives false.
        if (!IPermissionManager.Impl.get().hasPermissions("replay"))
            return true;

        Customer customer = getSession().getCustomer();
        if (customer == null)
            return true;

        Boolean isOptedIn = customer.isDrateRenOptedIn();
        return isOptedIn == null || isOptedIn;
    }


    public boolean isReplayOptInFlowNeeded() {
        // The opt-in flow is needed only when the feature switch is on and the user holds "replay"
        // without "replayOptedIn".
        return FeatureSwitcher.isReplayOptedInEnabled() &&
                IPermissionManager.Impl.get().hasPermissions("replay") &&
                !IPermissionManager.Impl.get().hasPermissions("replayOptedIn");
    }

    public boolean isSkoOptInFlowNeeded() {
        // The literal is the receiver of equals, so a null opt-in status gives false instead of
        // throwing.
        return VersionUtils.isSkoOptedInEnabled() &&
                ("noOptInSet".equals(getSession().getSkoOptInStatus()));
    }

    public boolean isReplayEnabled() {
        return IPermissionManager.Impl.get().hasPermissions("replay");
    }

    /**
     * Whether back office is enabled by CQ5 or by the build
     */
    public boolean isBackOffice() {
        // Back office counts as on if either the CQ5 content enables it or the build switch does.
        return (getCq5() != null
                && getCq5().getJcrContent() != null
                && getCq5().getJcrContent().isBackOffice()
        ) || VersionUtils.isBackOfficeEnabled();
    }

    public boolean isOboUser() {
        // An OBO user needs a customer that is OBO-provisioned, and back office must also be
        // enabled.
        return getSession() != null && getSession().getCustomer() != null && getSession().getCustomer().isOboProvisioned() && isBackOffice();
    }

    /**
     * user is allowed to see future replay icons
     */
    public boolean isEnableFutureReplayIcon() {
        return getCq5() != null
                && getCq5().isEnableFutureReplayIcon();
    }

    public boolean isUnrestrictedVipCustomer() {
        // True only when the customer's status list contains the unrestricted VIP code; a missing
        // customer or status gives false.
        return getSession() != null
                && getSession().getCustomer() != null
                && getSession().getCustomer().getStatus() != null
                && getSession().getCustomer().getStatus().contains(CustomerStatusCodes.UNRESTRICTED_VIP);
    }

    /**
     * return hours forward from CQ
     */
    public int getEpgHoursForward() {
        final CQ5 cq5 = getCq5();
        if (cq5 == null) {
            return 168;
        }
        // CQ5 picks the forward range, with the answer depending on whether the user holds the
        // "replay" permission.
        return cq5.getEpgHoursForward(IPermissionManager.Impl.get().hasPermissions("replay"));
    }

    public int getHoursForward() {
        // && binds tighter than ||, so the no-replay range applies when the user is logged in
        // without replay, or lacks the "replay" permission. A logged-in customer without replay
        // availability gets getEpgHoursForwardNoReplay; a logged-out user who holds "replay" gets
        // getEpgHoursForward().
        return isLoggedIn() && !isDrateRenEnabledUser() || !IPermissionManager.Impl.get().hasPermissions("replay")
                ? getCq5() == null
                ? 168
                : getCq5().getEpgHoursForwardNoReplay()
                : getEpgHoursForward();
    }

    public int getHoursBackward() {
        // Same condition as getHoursForward: the no-replay backward hours apply to logged-in users
        // without replay and to anyone lacking "replay"; everyone else gets getEpgHoursBackward().
        return isLoggedIn() && !isDrateRenEnabledUser() || !IPermissionManager.Impl.get().hasPermissions("replay")
                ? getCq5() == null
                ? 1
                : getCq5().getEpgHoursBackwardNoReplay()
                : getEpgHoursBackward();
    }

    public long getMillisBackward() {
        // The cast applies to the hours before any multiplication, so the whole product is
        // computed as a long and cannot overflow int. For example, 24 hours gives 24 * 3,600,000 =
        // 86,400,000 ms.
        return (long) getHoursBackward() * 60 * 60 * 1000;
    }




    public Integer getMaxCustomerSegmentToReport() {
        // Falls back to 0 when the CQ5 content or its value is missing.
        return getCq5() != null
                && getCq5().getJcrContent() != null
                && getCq5().getJcrContent().getMaxCustomerSegmentToReport() != null ? getCq5().getJcrContent().getMaxCustomerSegmentToReport() : 0;
    }

    public void setupOrientation(Activity pActivity) {
        // Large layouts get sensor-driven landscape; all other layouts get sensor-driven portrait.
        if (isLarge()) {
            pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public boolean getSupportUserLocale() {
        return mSupportUserLocale;
    }

    public void setSupportUserLocale(boolean pSupportUserLocale) {
        this.mSupportUserLocale = pSupportUserLocale;
    }

    public abstract String getBackOfficeBaseUrl(String pUrlSuffix);

    public boolean isRecommendationFeedsAvailable() {
        final CQ5 cq5 = getCq5();
        // Feeds need the CQ5 switch and a session that allows recommendations for the country;
        // title cards below depend on the "reng" permission instead of CQ5.
        return cq5 != null && cq5.isAllowRecommendationsFeeds() && isRecommendationsNotBlockedForCountry();
    }

    public boolean isRecommendationTitlecardsAvailable() {
        return IPermissionManager.Impl.get().hasPermissions("reng")
                && isRecommendationsNotBlockedForCountry();
    }

    /**
     * The final source for knowing whether the country blocked for recommendation or not
     */
    public boolean isRecommendationsNotBlockedForCountry() {
        final WebSession session = getSession();
        return session != null && session.isRecommendationAvailable();
    }

    public boolean isVoiceSearchEnabled() {
        final CQ5 cq5 = getCq5();
        final AppSettings appSettings = getAppSettings();
        boolean enabled;

        // The Nuance fields are checked only when the CQ5 switch, the build switch and the
        // presence of app settings all pass, which keeps the appSettings dereference below from
        // seeing null.
        enabled = cq5 != null && cq5.isVoiceSearchEnabled() && VersionUtils.isVoiceSearchEnabled() && appSettings != null;
        if (enabled) {
            final AppSettings.Nuance nuance = appSettings.getNuance();
            boolean configured;
            if (nuance != null) {
                final String serverHost = nuance.getServerHost();
                // Every Nuance field must be non-empty, and the server host must match the whole
                // pattern name:port: "host:443" passes, while "host" alone fails.
                configured = !StringUtil.isEmpty(nuance.getAppID())
                        && !StringUtil.isEmpty(nuance.getAppKey())
                        && !StringUtil.isEmpty(nuance.getContextTag())
                        && !StringUtil.isEmpty(serverHost)
                        && serverHost.matches(".+:\\d+")
                        && !StringUtil.isEmpty(nuance.getUserId());
            } else {
                configured = false;
            }
            enabled = configured;
        }

        return enabled;
    }

    public boolean isHideMediaboxSection() {
        final CQ5 cq5 = getCq5();
        return cq5 != null && cq5.getJcrContent() != null && cq5.getJcrContent().isHideMediaboxSection();
    }

    @Nullable
    public String getM4WToken() {
        // Returns the M4W token from app settings, or null when the settings or their M4W block
        // are absent.
        AppSettings appSettings = getAppSettings();
        if (appSettings != null){
            AppSettings.M4W m4W = appSettings.getM4w();
            if (m4W != null) {
                return m4W.getToken();
            }
        }
        return null;
    }

    public boolean isM4WEnabled() {
        // The feature switch is checked first, so CQ5 content is not inspected when M4W is off.
        if (!FeatureSwitcher.isM4WEnabled()) {
            return false;
        }

        boolean enabled = false;
        CQ5 cq5 = getCq5();
        if (cq5 != null) {
            final M4W m4w = cq5.getM4w();
            if (m4w != null) {

                final Frequency frequencySettings = m4w.getFrequency();
                final FrequencyPlayer frequencyPlayerSettings = m4w.getFrequencyPlayer();

                // Both frequency blocks must exist, all four frequency strings must be non-empty,
                // and the player must list at least one base URL.
                enabled = frequencySettings != null
                        && frequencyPlayerSettings != null
                        && StringUtil.isAllNotEmpty(frequencySettings.getApiPath(), frequencySettings.getAppName(), frequencySettings.getBaseHost(), frequencySettings.getLayoutJson())
                        && frequencyPlayerSettings.getPlayerBaseUrls() != null && !frequencyPlayerSettings.getPlayerBaseUrls().isEmpty();
            }
        }

        return enabled;
    }

    public boolean isSegmentAsNdh() {
        Customer customer = getSession().getCustomer();
        return customer != null && customer.isSegmentAsNdh();
    }

    public boolean isNDHUser() {
        // NDH needs both the feature switch and a customer segmented as NDH.
        return FeatureSwitcher.isNDHEnabled() && isSegmentAsNdh();
    }

    public boolean hasWelcomeData() {
        final CQ5 cq5 = getCq5();
        // Either a non-empty main features list or a welcome video URL is enough, because && binds
        // tighter than || inside the parentheses.
        return cq5 != null && (
                cq5.getMainFeatures() != null && !cq5.getMainFeatures().isEmpty()
                        || cq5.getJcrContent() != null && !TextUtils.isEmpty(cq5.getJcrContent().getWelcomeVideoUrl()));
    }

    public boolean hasWhatNewData() {
        final CQ5 cq5 = getCq5();
        return cq5 != null && cq5.getNewFeatures() != null && !cq5.getNewFeatures().isEmpty();
    }

    public boolean isPelveZoCountryAvailable() {
        // Dereferences getCq5 directly, relying on it never returning null.
        JcrContent jcrContent = getCq5().getJcrContent();
        return jcrContent != null && jcrContent.isSportsPurchasesAvailable() && FeatureSwitcher.isPelveZoEnabled();
    }

    public boolean isPelveZoPurchasesAvailable () {
        JcrContent jcrContent = getCq5().getJcrContent();
        Customer customer = getSession().getCustomer();
        // Purchases also need a customer with pay-per-view available; isPelveZoEntitledUser below
        // treats a customer without pay-per-view availability as entitled.
        return (
                jcrContent != null && customer != null &&
                        jcrContent.isSportsPurchasesAvailable() && customer.isPpvAvailable() &&
                        FeatureSwitcher.isPelveZoEnabled()
        );
    }

    public boolean isPelveZoEntitledUser() {
        Customer customer = getSession().getCustomer();
        return customer != null && !customer.isPpvAvailable() && FeatureSwitcher.isPelveZoEnabled();
    }

    public int getOespVersion() {

        // On the first call this records whether any "cq5" preference exists; the blank "" written
        // by clearCQ5Cache still counts as present. With no stored preference, 2 is returned
        // without parsing anything.
        if (mCQ5PreferenceChecked != null ? mCQ5PreferenceChecked : (mCQ5PreferenceChecked = PreferenceHelper.getString("cq5", null) != null) ) {
            if (getCq5().getJcrContent() != null && getCq5().getJcrContent().getOespVersion() != null) {
                final Integer oespVersion = getCq5().getJcrContent().getOespVersion();
                // Only a version in the supported set is used. For example, a stored 3 that is in
                // the set returns 3, while a version outside the set falls through to 2.
                if (ConstantKeys.OESP_VERSION.getSupportedVersions().contains(oespVersion)) {
                    return oespVersion;
                }
            }
        }
        return 2;
    }

    private void refreshBaseUrl() {
        final CQ5 cq5 = getCq5();
        // The CQ5 base URL wins when it is non-empty; otherwise the build URL is used.
        mBaseUrl = cq5 != null && !StringUtil.isEmpty(cq5.getBaseUrl()) ? cq5.getBaseUrl() : getBuildConfigUrl();
    }

    public int getEpgHoursBackward() {
        // Backward range from CQ5, with 1 hour as the fallback.
        return getCq5() == null ? 1
                : getCq5().getEpgHoursBackward();
    }

    public boolean isOfflineViewingEnabled(){
        final CQ5 cq5 = getCq5();
        // && binds first: offline viewing needs both the build switch and the CQ5 flag, unless the
        // configuration forces it on, which alone is enough.
        return VersionUtils.isOfflineViewingEnabled() && cq5.isOfflineViewingEnabled() ||
                IConfiguration.Impl.get().isOfflineViewingForceEnabled();
    }

    @Nullable
    public String getMqttBrokerUri() {
        CQ5 cq5 = getCq5();
        // This getter and the ones below return the CQ5 value as is, so each one is null whenever
        // the CQ5 lacks that URL.
        return cq5 != null ? cq5.getMessageBrokerUrl() : null;
    }


    @Nullable
    public String getOespStreamingUrlPlaceholder() {
        CQ5 cq5 = getCq5();
        return cq5 != null ? cq5.getOespStreamingUrlPlaceholder() : null;
    }

    @Nullable
    public String getThumbnailServiceUrlPrefix() {
        CQ5 cq5 = getCq5();
        return cq5 != null ? cq5.getThumbnailServiceUrl() : null;
    }

    @Nullable
    public String getPersonalizationServiceUrl() {
        return getCq5() != null ? getCq5().getPersonalizationServiceUrl() : null;
    }

    @Nullable
    public String getRecordingManagementServiceUrl() {
        return getCq5() != null ? getCq5().getRecordingManagementServiceUrl() : null;
    }

    @Nullable
    public String getWatchListServiceUrl() {
        return getCq5() != null ? getCq5().getWatchListServiceUrl() : null;
    }


    @Nullable
    public String getBookmarkServiceUrl() {
        return getCq5() != null ? getCq5().getBookmarkServiceUrl() : null;
    }

    @Nullable
    public String getContinueWatchingServiceUrl() {
        return getCq5() != null ? getCq5().getContinueWatchingServiceUrl() : null;
    }

    @Nullable
    public String getReplayCatalogServiceUrl() {
        return getCq5() != null ? getCq5().getReplayCatalogServiceUrl() : null;
    }

    public boolean customerHasEosBox() {
        // Shorthand for customerHasBox with the EOS box type.
        return customerHasBox(BoxType.EOS);
    }

    public boolean customerHasBox(@NonNull BoxType pBoxType) {
        // Reads mSession directly rather than calling getSession, so it returns false until a
        // session has been loaded or set.
        return mSession != null
                && mSession.getCustomer() != null
                && mSession.getCustomer().getStbType() == pBoxType;
    }

    public boolean isAlternativeRepresentationType() {
        final CQ5 cq5 = getCq5();
        if (cq5 == null) {
            return false;
        }
        final JcrContent jcrContent = cq5.getJcrContent();
        // Alternative representation applies only when the CQ5 recommendation setting equals
        // "alternative".
        return jcrContent != null
                && StringUtil.isEquals(jcrContent.getRecommendationSettingsRepresentation(), "alternative");
    }

    public int getRecordingRetentionDays() {
        final CQ5 cq5 = getCq5();

        // Retention defaults to 0 days when there is no CQ5.
        return cq5 == null
                ? 0
                : cq5.getRecordingRetentionDays();
    }

    public boolean isRecordingRetentionEnabled() {
        final CQ5 cq5 = getCq5();

        return cq5 != null
                && cq5.isRecordingRetentionEnabled();
    }

    public boolean isUseSso() {
        final CQ5 cq5 = getCq5();
        // SSO also needs OESP version 3, so it stays off whenever getOespVersion falls back to 2.
        return cq5 != null
                && cq5.getJcrContent() != null
                && cq5.getJcrContent().isUseSso()
                && getOespVersion() == 3;
    }

    public AuthorizationDataHolder getAuthorizationDataHolder() {
        // Created on first use and then reused for the life of this object.
        if (mAuthorizationDataHolder == null) {
            mAuthorizationDataHolder = new AuthorizationDataHolder();
        }
        return mAuthorizationDataHolder;
    }

    public boolean isDisplayLoginAcceptMessage() {
        final CQ5 cq5 = getCq5();
        return cq5 != null
                && cq5.getJcrContent() != null
                && cq5.getJcrContent().isDisplayLoginAcceptMessage();
    }

    public int getLiveStillsUpdatePeriod() {
        final CQ5 cq5 = getCq5();
        // The period defaults to 15000 ms, both when the CQ5 content is missing and when the
        // period is unset. A configured value of 20 becomes 20000 ms.
        if (cq5 != null && cq5.getJcrContent() != null) {
            final JcrContent jcrContent = cq5.getJcrContent();
            final Integer liveStillsUpdatePeriod = jcrContent.getLiveStillsUpdatePeriod();
            if (liveStillsUpdatePeriod == null) {
                return 15000;
            }
            // CQ5 gives the period in seconds
            return liveStillsUpdatePeriod.intValue() * 1000;
        }
        return 15000;
    }

    public boolean shouldUseDpsDependency() {
        final CQ5 cq5 = getCq5();
        return cq5 != null && cq5.hasDpsDependency();
    }

    public boolean isRalriTecAvailable() {
        // Conditions short-circuit in order. The country check is isBackOffice, and the version
        // check is isOboUser, which itself also requires back office. The readiness check always
        // passes, so the personalization URL is the last real condition.
        return isFeatureEnabled()
                && isFeatureEnabledOnCurrentCountry()
                && isProfilesSupportedByCurrentVersion()
                && isUserReadyForNewProfiles()
                && isServiceUrlSupplied();
    }

    public boolean isVPLimitedMode() {
        final CQ5 cq5 = getCq5();
        // Limited mode applies whenever the CQ5 does not enable the profile feature.
        return cq5 == null || !cq5.isRalriTecEnabled();
    }

    public boolean isGarriNixSearchEnabled() {
        return isBackOffice();
    }

    public boolean isVPContinueWatchingAvailable() {
        return isTeltaRelFeatureAvailable(getContinueWatchingServiceUrl());
    }

    public boolean isVPWatchlistAvailable() {
        return isTeltaRelFeatureAvailable(getWatchListServiceUrl());
    }

    public boolean isVPBookmarksAvailable() {
        return isTeltaRelFeatureAvailable(getBookmarkServiceUrl());
    }

    public boolean isDrateRenCatalogAvailable(){
        // The replay catalog depends only on a non-empty catalog URL, without the profile and OBO
        // checks used by the three features above.
        return StringUtil.isNotEmpty(getReplayCatalogServiceUrl());
    }

    private boolean isTeltaRelFeatureAvailable(String pServiceUrl) {
        // Each profile feature needs profiles to be available, an OBO user and its own non-empty
        // service URL. For example, an empty continue-watching URL disables that feature even when
        // profiles are available.
        return isRalriTecAvailable() && isOboUser() && StringUtil.isNotEmpty(pServiceUrl);
    }

    /*
    Virtual Profiles(VP) feature enabling conditions
    */
    private boolean isFeatureEnabled() {
        return FeatureSwitcher.isRalriTecEnabled();
    }

    private boolean isFeatureEnabledOnCurrentCountry() {
        return isBackOffice();
    }

    private boolean isProfilesSupportedByCurrentVersion() {
        return isOboUser();
    }

    private boolean isUserReadyForNewProfiles() {
        return true;
    }

    private boolean isServiceUrlSupplied() {
        return StringUtil.isNotEmpty(getPersonalizationServiceUrl());
    }

    public String getAdvertisingId() {
        return advertisingIdProvider.getAdvertisingId();
    }

    public VideoAssetType getVideoAssetType() {
        final int playerType = IConfiguration.Impl.get().getPlayerType();
        // Player type 1 selects DASH and 0 selects HSS. Any other value selects DASH on devices
        // that support Widevine and HSS otherwise, so a type of 2 on a Widevine device gives DASH.
        return playerType == 1
                ? VideoAssetType.ORION_DASH
                : playerType == 0
                ? VideoAssetType.ORION_HSS
                : IDrmHelper.Impl.get().isDeviceSupportWideVine()
                ? VideoAssetType.ORION_DASH
                : VideoAssetType.ORION_HSS;
    }

    @Override
    public String getAppServiceKey() {
        // Returns the same key that getInstance uses for its lookup.
        return HorizonConfig.SYSTEM_SERVICE_KEY;
    }
}
