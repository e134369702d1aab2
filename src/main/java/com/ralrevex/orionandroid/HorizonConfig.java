/*
 * Holds app-wide configuration and account state as an abstract singleton looked up by
 * SYSTEM_SERVICE_KEY. Most values are loaded lazily: on first read a getter copies a preference
 * into a field, or parses stored JSON for the session and CQ5 data, and setters write the
 * preference and the field together. Feature checks combine three sources: CQ5 content flags, the
 * session's customer, and permissions from IPermissionManager$Impl. Setting the session or app
 * settings reruns PermissionResolver, so permission-based answers can change after those calls.
 * Subclasses supply device and build details through the abstract methods.
 */
package com.ralrevex.orionandroid;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.utils.AppUtils;

import com.google.common.internal.annotations.VisibleForTesting;
import com.ralrevex.orionandroid.model.ssoauthorization.ISsoContextDataHolder;
import com.ralrevex.orionandroid.model.ssoauthorization.SsoContextDataHolder;
import com.ralrevex.orionandroid.permission.cq.IPermissionManager$Impl;
import com.ralrevex.orionandroid.permission.cq.PermissionResolver;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;
import com.ralrevex.orionandroid.xcore.gson.common.Customer;
import com.ralrevex.orionandroid.xcore.gson.cq5.CQ5;
import com.ralrevex.orionandroid.xcore.gson.cq5.JcrContent;
import com.ralrevex.orionandroid.xcore.gson.cq5.M4W;
import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;

import java.io.File;
import java.util.Locale;

import static com.ralrevex.horizon.common.util.StringUtil.isEmpty;
import static com.ralrevex.orionandroid.xcore.gson.JsonHelper.stringToObject;

@SuppressWarnings("PMD.TooManyMethods")
public abstract class HorizonConfig implements IAppServiceKey {

    /**
     * Used both for the singleton lookup and as this class's app service key, so the two stay the
     * same string.
     */
    public static final String SYSTEM_SERVICE_KEY = "OrionAppServiceKey";
    public static final String PRODUCTION_URL = "https://www.horizon.tv";
    /**
     * 7 * 24 = 168 hours, one week of guide data ahead.
     */
    public static final int DEFAULT_EPG_HOURS_FORWARD = 7 * 24;
    /**
     * 10 * 24 = 240 hours, ten days back.
     */
    public static final int DEFAULT_MISSED_HOURS_BACKWARD = 10 * 24;
    /**
     * Used as the backward window when no CQ5 data is at hand.
     */
    public static final int DEFAULT_EPG_HOURS_BACKWARD = 1;

    private ISsoContextDataHolder ssoContextDataHolder;
    private AppSettings appSettings;
    private Mappings mappings;
    private WebSession session;
    private CQ5 cq5;
    private String oespLanguage;
    private String baseUrl;
    /**
     * Set to true by getSession when it loads a session with a username, or by setLoggedIn;
     * nothing else in this class changes it.
     */
    private boolean loggedIn;
    private File cacheDir;
    private int lastSelectedPage;
    private String cq5Language;
    private String appID;
    private String countryCode;
    private boolean supportUserLocale;

    private final Context context;

    /**
     * cacheDir and appID are filled here, yet their getters still refill them if they are null.
     */
    public HorizonConfig(Context context) {
        cacheDir = context.getCacheDir();
        appID = context.getPackageName();
        supportUserLocale = true;
        this.context = context;
    }

    /**
     * The lock only serializes the lookup; the instance itself is found under SYSTEM_SERVICE_KEY.
     */
    private synchronized static HorizonConfig getInstanceFromContext(Context context) {
        return AppUtils.get(context, SYSTEM_SERVICE_KEY);
    }

    /**
     * Uses the context from ContextHolder, so it works where no context is passed in.
     */
    public static HorizonConfig getInstance() {
        return getInstanceFromContext(ContextHolder.get());
    }

    public static HorizonConfig getInstance(Context context) {
        return getInstanceFromContext(context);
    }

    public String getBaseUrl() {
        // Computed once and then reused; only setCQ5 recomputes it.
        if (baseUrl == null) {
            updateBaseUrl();
        }
        return baseUrl;
    }

    private void updateBaseUrl() {
        CQ5 cq5 = getCq5();
        // A CQ5 base URL that is null or empty falls back to the subclass build-config URL.
        baseUrl = cq5 != null && !isEmpty(cq5.getBaseUrl()) ? cq5.getBaseUrl() : getBuildConfigUrl();
    }

    public String getAppID() {
        if (appID == null) {
            appID = getContext().getPackageName();
        }
        return appID;
    }

    public String getCountryCode() {
        // If the preference is absent, the field stays null, and every later call reads the
        // preference again.
        if (countryCode == null) {
            countryCode = PreferenceHelper.getString("countryCode", null);
        }
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        // Written to preferences before the field, so the value survives a restart.
        PreferenceHelper.set("countryCode", countryCode);
        this.countryCode = countryCode;
    }

    @Nullable
    public String getIso3CountryCode(){
        String countryCode = getCountryCode();
        // For example "NL" gives "NLD"; an empty or null code gives null without creating a
        // Locale.
        return !isEmpty(countryCode) ? new Locale("", countryCode).getISO3Country() : null;
    }

    public String getOESPLanguage() {
        if (oespLanguage == null) {
            oespLanguage = PreferenceHelper.getString("oespLanguage", null);
        }
        return oespLanguage;
    }

    public void setOESPLanguage(String oespLanguage) {
        PreferenceHelper.set("oespLanguage", oespLanguage);
        this.oespLanguage = oespLanguage;
    }

    public boolean isLoggedIn() {
        // Only a false flag triggers getSession, and getSession recomputes the flag only while no
        // session is loaded. Once the flag is true it stays true until setLoggedIn(false).
        if (!loggedIn) {
            getSession();
        }
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isDrateRenEnabledUser() {
        return isLoggedIn() && isDrateRenAvailable();
    }

    /**
     * Never returns null: stored JSON is parsed if present, and a blank WebSession is used when
     * nothing is stored or parsing yields null.
     */
    public WebSession getSession() {
        if (session == null) {
            String sessionString = PreferenceHelper.getString("pref_session", null);
            if (!isEmpty(sessionString)) {
                session = stringToObject(WebSession.class, sessionString);
            }
            if (session == null) {
                session = new WebSession();
            }
            // Logged-in state is derived only from a non-empty username in the loaded session.
            loggedIn = !isEmpty(session.getUsername());
        }
        return session;
    }

    /**
     * A null session clears the tracking identifier and stores an empty string, so the next
     * getSession builds a blank session. The loggedIn flag is not changed here; callers use
     * setLoggedIn for that.
     */
    public void setSession(WebSession session) {
        if(session != null){
            CrashSender.setUserIdentifier(session.getTrackingId());
            PreferenceHelper.set("pref_session", GsonFactory.getInstance().toJson(session));
        } else {
            CrashSender.setUserIdentifier("");
            PreferenceHelper.set("pref_session", "");
        }
        this.session = session;
        // Runs after the field is assigned, so permissions are refilled once the new session is in
        // place.
        new PermissionResolver().fillPermissions();
    }

    public File getCacheDir() {
        if (cacheDir == null) {
            cacheDir = getContext().getCacheDir();
        }
        return cacheDir;
    }

    public int getLastSelectedPage() {
        return lastSelectedPage;
    }

    public void setLastSelectedPage(int lastSelectedPage) {
        this.lastSelectedPage = lastSelectedPage;
    }

    public String getCQ5Language() {
        if (cq5Language == null) {
            cq5Language = PreferenceHelper.getString("CQ5Language", null);
        }
        return cq5Language;
    }

    public void setCQ5Language(String cq5Language) {
        PreferenceHelper.set("CQ5Language", cq5Language);
        this.cq5Language = cq5Language;
    }

    /**
     * The country whose CQ5 configuration is loaded, as the country selection stores it.
     */
    public String getCQ5Country() {
        // Unlike the other preference getters, this one is not cached and reads the preference on
        // every call.
        return PreferenceHelper.getString("CQ5Country", null);
    }

    public void setCQ5Country(String cq5Country) {
        PreferenceHelper.set("CQ5Country", cq5Country);
    }

    public void setCQ5(CQ5 cq5) {
        // The order matters: the field is assigned before updateBaseUrl, so the base URL comes
        // from the new CQ5 data; the JSON is then stored for later getCq5 loads.
        this.cq5 = cq5;
        updateBaseUrl();
        PreferenceHelper.set("cq5", GsonFactory.getInstance().toJson(cq5));
    }

    @Nullable
    public AppSettings getAppSettings() {
        return appSettings;
    }

    public Mappings getMappings() {
        return mappings;
    }

    /**
     * Held in memory only, unlike session and CQ5 data, so it is not restored from preferences
     * after a restart.
     */
    public void setAppSettings(final AppSettings appSettings) {
        this.appSettings = appSettings;
        new PermissionResolver().fillPermissions();
    }

    public void setMappings(Mappings mappings) {
        this.mappings = mappings;
    }

    public String getNuanceUserId() {
        AppSettings appSettings = getAppSettings();
        String nuanceUserId = null;
        // A null AppSettings or a null Nuance section both give a null user id.
        if (appSettings != null) {
            AppSettings.Nuance nuance = appSettings.getNuance();
            if (nuance != null) {
                nuanceUserId = nuance.getUserId();
            }
        }
        return nuanceUserId;
    }

    public boolean isNetworkPvrEntitled() {
        // Customer-based flags like this one are false whenever the session has no customer, for
        // example when logged out.
        Customer customer = getSession().getCustomer();
        return customer != null && customer.isNetworkPvrEntitled();
    }

    public boolean isNetworkRecordingsEnabled() {
        CQ5 cq5 = getCq5();
        return cq5 != null && cq5.getJcrContent() != null && cq5.getJcrContent().isNetworkRecordingsEnabled();
    }

    public boolean isEnableContentAttribution() {
        CQ5 cq5 = getCq5();
        return cq5 != null && cq5.getJcrContent() != null  && cq5.getJcrContent().isEnableContentAttribution();
    }

    public boolean isShowProvidersPage() {
        CQ5 cq5 = getCq5();
        // Requires jcrContent to be present even though the flag itself is read from CQ5.
        return cq5 != null && cq5.getJcrContent() != null && cq5.isShowProvidersPage();
    }

    public boolean isDrateRenAvailable() {
        Customer customer = getSession().getCustomer();
        return customer != null && customer.isDrateRenAvailable();
    }

    public boolean isDrateRenEntitled() {
        Customer customer = getSession().getCustomer();
        return customer != null && customer.isDrateRenEntitled();
    }

    public boolean isDrateRenOptedIn() {
        // Defaults to opted in. The customer's value is used only when the "replay" permission is
        // held and the customer reports a non-null value; without that permission the result is
        // true.
        boolean isCustomerOptedIn = true;
        if (IPermissionManager$Impl.get().hasPermissions("replay")) {
            Customer customer = getSession().getCustomer();
            if (customer != null) {
                Boolean isOptedIn = customer.isDrateRenOptedIn();
                if (isOptedIn != null) {
                    isCustomerOptedIn = isOptedIn;
                }
            }
        }
        return isCustomerOptedIn;
    }

    public boolean isReplayOptInFlowNeeded() {
        return VersionUtils.isReplayOptedInEnabled()
                && IPermissionManager$Impl.get().hasPermissions("replay")
                && !IPermissionManager$Impl.get().hasPermissions("replayOptedIn");
    }

    public boolean isReplayEnabled() {
        return isDrateRenAvailable() && isDrateRenEntitled() && IPermissionManager$Impl.get().hasPermissions("replay");
    }

    public int getEpgHoursForward() {
        CQ5 cq5 = getCq5();
        if (cq5 == null) {
            return DEFAULT_EPG_HOURS_FORWARD;
        }
        return cq5.getEpgHoursForward();
    }

    public int getHoursForward() {
        // The no-replay window applies to a logged-in user without DrateRen available, or whenever
        // "replay" permission is missing. Example: logged out but with the permission, both parts
        // are false, so the full EPG window is used.
        if ((isLoggedIn() && !isDrateRenEnabledUser()) || !IPermissionManager$Impl.get().hasPermissions("replay")) {
            CQ5 cq5 = getCq5();
            if (cq5 == null) {
                return DEFAULT_EPG_HOURS_FORWARD;
            }
            return cq5.getEpgHoursForwardNoReplay();
        } else {
            return getEpgHoursForward();
        }
    }

    public int getHoursBackward() {
        // Same split as getHoursForward; each branch falls back to one hour when no CQ5 is
        // present.
        if ((isLoggedIn() && !isDrateRenEnabledUser()) || !IPermissionManager$Impl.get().hasPermissions("replay")) {
            CQ5 cq5 = getCq5();
            return cq5 == null ? DEFAULT_EPG_HOURS_BACKWARD : cq5.getEpgHoursBackwardNoReplay();
        } else {
            CQ5 cq5 = getCq5();
            return cq5 == null ? DEFAULT_EPG_HOURS_BACKWARD : cq5.getEpgHoursBackward();
        }
    }

    public void setupOrientation(Activity activity) {
        // Large devices are locked to sensor landscape and others to sensor portrait;
        // removeOrientation undoes either.
        if (isLarge()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public void removeOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
    public Context getContext() {
        // Falls back to the global context when no instance context is held.
        return context == null ? ContextHolder.get() : context;
    }

    public abstract boolean isDebug();

    public boolean getSupportUserLocale() {
        return supportUserLocale;
    }

    public void setSupportUserLocale(boolean supportUserLocale) {
        this.supportUserLocale = supportUserLocale;
    }

    /**
     * Hooks implemented by each subclass. getBuildConfigUrl is the base URL fallback, and
     * getResourceDependencies supplies the localized strings and formats.
     */
    public abstract boolean isLarge();
    @VisibleForTesting
    public abstract String getBuildConfigUrl();
    public abstract String getBrand();
    public abstract String getDrmDeviceId();
    public abstract Integer getBuildVersion();
    protected abstract String getSuffixCQ5();
    protected abstract String getCountrySuffix();
    public abstract boolean isDownloadForOfflineActionEnabled();
    public abstract HorizonConfig$ResourceDependencies getResourceDependencies();

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    public boolean isRecommendationFeedsAvailable() {
        final CQ5 cq5 = getCq5();

        // Needs the CQ5 feed flag and the session's recommendation flag together.
        return (cq5 != null) && cq5.isAllowRecommendationsFeeds() && isRecommendationsNotBlockedForCountry();
    }

    public boolean isRecommendationTitlecardsAvailable() {
        final boolean isAvailable;

        // Title cards depend on the "reng" permission rather than on CQ5, plus the same
        // per-country session flag.
        isAvailable = IPermissionManager$Impl.get().hasPermissions("reng")
                && isRecommendationsNotBlockedForCountry();

        return isAvailable;
    }

    public boolean isRecommendationsNotBlockedForCountry() {
        final WebSession session = getSession();

        // getSession never returns null, so the result rests only on the session's own flag.
        return (session != null) && session.isRecommendationAvailable();
    }

    public CQ5 getCq5() {
        // Stored JSON is parsed only while the field is empty; setCQ5 keeps the field and the
        // stored copy in step.
        if (cq5 == null) {
            final String cq5Str = PreferenceHelper.getString("cq5", null);
            if (!isEmpty(cq5Str)) {
                cq5 = stringToObject(CQ5.class, cq5Str);
            }
        }
        // A blank CQ5 is used when nothing is stored or parsing fails to yield an object, so this
        // never returns null, and the null checks in callers always pass.
        if (cq5 == null) {
            cq5 = new CQ5();
        }

        return cq5;
    }

    public ISsoContextDataHolder getSsoContextDataHolder() {
        // Created on first use; after resetSsoContextDataHolder the next call builds a fresh
        // holder.
        if (ssoContextDataHolder == null) {
            ssoContextDataHolder = new SsoContextDataHolder();
        }
        return ssoContextDataHolder;
    }

    public void resetSsoContextDataHolder() {
        ssoContextDataHolder = null;
    }

    public boolean isVoiceSearchEnabled() {
        CQ5 cq5 = getCq5();
        AppSettings appSettings = getAppSettings();
        // Enabled if either the CQ5 flag or the build flag is on, but only when AppSettings is
        // loaded. Then every Nuance field must be present: a server host of "host:443" passes the
        // pattern, while "host" or "host:" does not.
        if ((cq5 != null && cq5.isVoiceSearchEnabled() || VersionUtils.isVoiceSearchEnabled()) && appSettings != null) {
            AppSettings.Nuance nuance = appSettings.getNuance();
            // server host is expected in "host:port" form
            return nuance != null
                    && !isEmpty(nuance.getAppID())
                    && nuance.getServerHost() != null
                    && nuance.getServerHost().matches(".+:\\d+")
                    && !isEmpty(nuance.getAppKey())
                    && !isEmpty(nuance.getContextTag())
                    && !isEmpty(nuance.getServerHost())
                    && !isEmpty(nuance.getUserId());
        }
        return false;
    }

    @Nullable
    public String getM4WToken() {
        AppSettings appSettings = getAppSettings();
        // Null when AppSettings or its M4W section is missing.
        return appSettings != null && appSettings.getM4w() != null ? appSettings.getM4w().getToken() : null;
    }

    public boolean isNetworkDvrAvailable() {
        Customer customer = getSession().getCustomer();
        return customer != null && customer.isNetworkDvrAvailable();
    }

    public boolean isM4WEnabled() {
        // The build flag is checked first; when it is off, CQ5 is not read at all.
        if (VersionUtils.isM4WEnabled()) {
            CQ5 cq5 = getCq5();

            M4W m4w;
            M4W.Frequency frequency;
            // The assignments inside the condition short-circuit, so frequency is read only after
            // m4w is known to be non-null, and all five fields must be non-empty.
            boolean isValid = cq5 != null
                    && (m4w = cq5.getM4w()) != null
                    && (frequency = m4w.getFrequency()) != null
                    && (!isEmpty(frequency.getApiPath())
                    && !isEmpty(frequency.getAppName())
                    && !isEmpty(frequency.getBaseHost())
                    && !isEmpty(frequency.getLayoutJson())
                    && !isEmpty(frequency.getSdkKey()));


            return isValid;
        } else {
            return false;
        }
    }

    public boolean isM4WEmpty() {
        // Safe to chain because getCq5 always returns an object; true only when the CQ5 data has
        // no M4W section.
        return getCq5().getM4w() == null;
    }

    public boolean isSegmentAsNdh() {
        Customer customer = getSession().getCustomer();
        return customer != null && customer.isSegmentAsNdh();
    }

    public boolean isNDHUser() {
        // Requires both the build flag and the customer's segment flag.
        return VersionUtils.isNDHEnabled() && isSegmentAsNdh();
    }

    public boolean hasWelcomeData() {
        final CQ5 cq5 = getCq5();
        final JcrContent jcrContent;

        // Because && binds tighter than ||, welcome data exists if the main features list is
        // non-empty, or if jcrContent exists with a non-empty welcome video URL.
        return (cq5 != null) && (((cq5.getMainFeatures() != null) && !cq5.getMainFeatures().isEmpty())
                || ((jcrContent = cq5.getJcrContent()) != null)
                && !TextUtils.isEmpty(jcrContent.getWelcomeVideoUrl()));
    }

    public boolean hasWhatNewData() {
        final CQ5 cq5 = getCq5();

        return (cq5 != null) && (cq5.getNewFeatures() != null) && !cq5.getNewFeatures().isEmpty();
    }

    public boolean isPelveZoCountryAvailable(){

        // Checks only the country content flag and the build flag, with no customer needed.
        JcrContent jcrContent = getCq5().getJcrContent();

        return jcrContent != null
                && jcrContent.isSportsPurchasesAvailable()
                && VersionUtils.isPelveZoEnabled();
    }

    public boolean isPelveZoPurchasesAvailable() {
        JcrContent jcrContent = getCq5().getJcrContent();
        Customer customer = getSession().getCustomer();

        // Requires the customer to report pay-per-view available, on top of the country and build
        // checks.
        return jcrContent != null
                && customer != null
                && jcrContent.isSportsPurchasesAvailable()
                && customer.isPpvAvailable()
                && VersionUtils.isPelveZoEnabled();
    }


    public boolean isPelveZoEntitledUser() {
        Customer customer = getSession().getCustomer();
        // True only when the customer reports pay-per-view not available. For one customer it
        // therefore never holds together with isPelveZoPurchasesAvailable.
        return customer != null
                && !customer.isPpvAvailable()
                && VersionUtils.isPelveZoEnabled();
    }

    public boolean isOfflineViewingEnabled() {
        final CQ5 cq5 = getCq5();

        // Both the build flag and the CQ5 flag must be on.
        return VersionUtils.isOfflineViewingEnabled() && (cq5 != null) && cq5.isOfflineViewingEnabled();
    }

    public String getASpotUrl() {
        final CQ5 cq5 = getCq5();
        return cq5 == null ? null : cq5.getASpotUrl();
    }

    public String getRecordingManagementType() {
        final CQ5 cq5 = getCq5();
        // "none" would apply only without CQ5 data, so in practice the value comes from CQ5.
        return cq5 == null ? "none" : cq5.getRecordingManagementType();
    }

}
