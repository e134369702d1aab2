/*
 * Keeps the app's settings in a private SharedPreferences file named "settings" and serves them
 * through the SettingsStore methods. The constructor builds one typed delegate (boolean, float,
 * int, long or string) per key, with its default, and every delegate shares the single preferences
 * holder. Each accessor reads or writes through one delegate and passes the PROPERTIES entry at
 * the index that names that field. The interface method names do not follow the keys, and many
 * methods share one key, so a write through one setter can change what several getters return.
 * putValue, getValue and remove work on raw keys instead, choosing the SharedPreferences call from
 * the value's runtime type, and isWidgetEnabled asks AppWidgetManager rather than the file.
 */
package app.core2;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.ralrevex.orionandroid.xcore.impl.model.CredentialsStatus;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import prefs.delegate.BooleanPreference;
import prefs.delegate.FloatPreference;
import prefs.delegate.IntPreference;
import prefs.delegate.LongPreference;
import prefs.delegate.StringPreference;
import app.settings.SettingsStore;
import app.fragment.AppUtilsKt;
import com.ralrevex.orionandroid.widgets.providers.SelsaLiaWidgetProvider;

import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * All public methods except the constructor override SettingsStore and are final; the only private
 * helper is sneakyThrow.
 */
public final class AppSettings2 implements SettingsStore {
    /**
     * Holder of the SharedPreferences that every delegate and the raw putValue, getValue and
     * remove share; each of them calls getValue() on it to reach the file.
     */
    public final ff0.c_2<SharedPreferences> preferences;
    /**
     * Obtained through AppUtilsKt.getAudioManager in the constructor and read there, before the
     * volume delegates are built, to give the headset and phone volume keys their defaults.
     */
    public final AudioManager audioManager;
    /**
     * Application context taken in the constructor; only isWidgetEnabled uses it, to build its
     * ComponentName and reach AppWidgetManager.
     */
    private final Context appContext;

    /**
     * Kotlin property references that every delegate call receives as its property argument;
     * accessors select them by literal index, so the array order is part of how this class works.
     */
    public static final KProperty<Object>[] PROPERTIES;

    static {
        PROPERTIES = new KProperty[]{
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "canUse3G", "getCanUse3G()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "chromecastCafFunctionality", "getChromecastCafFunctionality()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "coachmarkShortTermSelected", "getCoachmarkShortTermSelected()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "pinPrefillAuthentication", "getPinPrefillAuthentication()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isBackOfficeEnabled", "isBackOfficeEnabled()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isBatteryOptimizationDialogDoNotShowAgain", "isBatteryOptimizationDialogDoNotShowAgain()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isBoxAuthorizationNeeded", "isBoxAuthorizationNeeded()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isBoxStreamEncrypted", "isBoxStreamEncrypted()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isConvivaTouchstoneEnabled", "isConvivaTouchstoneEnabled()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isCountryChanged", "isCountryChanged()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isFirstSessionUpdate", "isFirstSessionUpdate()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isLeakCanaryEnabled", "isLeakCanaryEnabled()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isLiveScrubberForceEnabled", "isLiveScrubberForceEnabled()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isListingShortOptimizationDisabled", "isListingShortOptimizationDisabled()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isNeedToShowNetworkSwitchDialog", "isNeedToShowNetworkSwitchDialog()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isOboPreprod360", "isOboPreprod360()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isOfflineViewingEnabled", "isOfflineViewingEnabled()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isPinPrefillEnabled", "isPinPrefillEnabled()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isPlayerRedBackgroundSelected", "isPlayerRedBackgroundSelected()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isPlayerSecureModeEnabled", "isPlayerSecureModeEnabled()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isPrefIsAutomationEnabled", "isPrefIsAutomationEnabled()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isPrefVolumeMute", "isPrefVolumeMute()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isPreferenceRateVoted", "isPreferenceRateVoted()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isRootUtilsEnabled", "isRootUtilsEnabled()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isScreenLockFeatureEnabled", "isScreenLockFeatureEnabled()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isScreenLockUnlockingMethodEnabled", "isScreenLockUnlockingMethodEnabled()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isShowOnlyPlayableApplied", "isShowOnlyPlayableApplied()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isShowSoftMigrationDialog", "isShowSoftMigrationDialog()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isShowTransifexKeys", "isShowTransifexKeys()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isSleeptimerReduced", "isSleeptimerReduced()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isStartupTime", "isStartupTime()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isStartupTimeSended", "isStartupTimeSended()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isSubscriptionApplied", "isSubscriptionApplied()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isUserDoLogin", "isUserDoLogin()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isUserDoLogout", "isUserDoLogout()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isUserRemovedAccount", "isUserRemovedAccount()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "landingCompletedCH", "getLandingCompletedCH()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "landingCompletedUK", "getLandingCompletedUK()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "promotionalNotifications", "getPromotionalNotifications()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "recommendationsOptInSet", "getRecommendationsOptInSet()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isDeviceProvisioned", "isDeviceProvisioned()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isUserInteractedWithOptInDialog", "isUserInteractedWithOptInDialog()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "epgZoomScale", "getEpgZoomScale()F")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "zoomableFrameDefaultScale", "getZoomableFrameDefaultScale()F")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "bandWidth3G", "getBandWidth3G()I")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "lastVersion", "getLastVersion()I")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "launchCounter", "getLaunchCounter()I")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "optInFlowStateKey", "getOptInFlowStateKey()I")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "visitorSegment", "getVisitorSegment()I")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "volumeHeadset", "getVolumeHeadset()I")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "volumeIndex", "getVolumeIndex()I")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "volumePhone", "getVolumePhone()I")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "welcomeVideoProgress", "getWelcomeVideoProgress()I")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "coachmarkShortTermDelay", "getCoachmarkShortTermDelay()I")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "adsUpdateTime", "getAdsUpdateTime()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "adultPinLockoutEndTime", "getAdultPinLockoutEndTime()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "keyServerTimeDifference", "getKeyServerTimeDifference()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "lastCustomerSessionInvalidationTime", "getLastCustomerSessionInvalidationTime()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "lastRecordingStatesRetrived", "getLastRecordingStatesRetrived()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "lastUpdateSession", "getLastUpdateSession()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "lastUserLogoutTime", "getLastUserLogoutTime()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "outageCallTime", "getOutageCallTime()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "outageEndTime", "getOutageEndTime()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "outageStartTime", "getOutageStartTime()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "norvaRenLockoutEndTime", "getNorvaRenLockoutEndTime()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "passwordLockoutEndTime", "getPasswordLockoutEndTime()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "profilePinLockoutEndTime", "getProfilePinLockoutEndTime()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "servicesCheckDelay", "getServicesCheckDelay()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "splashScreenDisappeared", "getSplashScreenDisappeared()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "startAppTime", "getStartAppTime()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "deepLinkUris", "getDeepLinkUris()Ljava/util/Set;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "adsId", "getAdsId()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "adultPinStatus", "getAdultPinStatus()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "chromecastId", "getChromecastId()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "clientId", "getClientId()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "countryCode", "getCountryCode()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "cq5Language", "getCq5Language()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "cq5PreferenceKey", "getCq5PreferenceKey()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "defaultEosBoxIp", "getDefaultEosBoxIp()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "defaultEosBoxId", "getDefaultEosBoxId()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "forceEnabledPermissions", "getForceEnabledPermissions()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "globalAppLanguage", "getGlobalAppLanguage()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "lastBackOffice", "getLastBackOffice()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "lastLocale", "getLastLocale()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "lastLoggedInUserName", "getLastLoggedInUserName()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "layoutApi", "getLayoutApi()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "oespLanguage", "getOespLanguage()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "outageMessage", "getOutageMessage()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "outageType", "getOutageType()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "norvaRenStatus", "getNorvaRenStatus()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "passwordStatus", "getPasswordStatus()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "playerAudioId", "getPlayerAudioId()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "playerAudioKey", "getPlayerAudioKey()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "playerSubsKey", "getPlayerSubsKey()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "playerLinearSubsKey", "getPlayerLinearSubsKey()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "playerVodSubsKey", "getPlayerVodSubsKey()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "previousContry", "getPreviousContry()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "previousLanguage", "getPreviousLanguage()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "profilePinStatus", "getProfilePinStatus()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "username", "getUsername()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "teltaRelId", "getTeltaRelId()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "volumeModelChromecast", "getVolumeModelChromecast()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "volumeModelHeadset", "getVolumeModelHeadset()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "volumeModelPhone", "getVolumeModelPhone()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "webSession", "getWebSession()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "userStationIds", "getUserStationIds()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isLoginOptInFlowStarted", "isLoginOptInFlowStarted()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "viperServiceMode", "getViperServiceMode()I")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "viperSettingsNextUpdateTime", "getViperSettingsNextUpdateTime()J")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "pendingDeepLink", "getPendingDeepLink()Ljava/lang/String;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings2.class), "isLayoutOpened", "isLayoutOpened()Z"))
        };
    }

    /**
     * One delegate per stored key, declared as booleans, floats, ints, longs and strings, with a
     * few appended at the end. The key and default of each are set in the constructor; the field
     * name, not the interface method that calls it, tells which key a method touches.
     */
    public final BooleanPreference canUse3G;
    public final BooleanPreference chromecastCafFunctionality;
    public final BooleanPreference coachmarkShortTermSelected;
    public final BooleanPreference pinPrefillAuthentication;
    public final BooleanPreference backOfficeEnabled;
    public final BooleanPreference batteryOptimizationDialogDoNotShowAgain;
    public final BooleanPreference boxAuthorizationNeeded;
    public final BooleanPreference boxStreamEncrypted;
    public final BooleanPreference convivaTouchstoneEnabled;
    public final BooleanPreference countryChanged;
    public final BooleanPreference firstSessionUpdate;
    public final BooleanPreference leakCanaryEnabled;
    public final BooleanPreference liveScrubberForceEnabled;
    public final BooleanPreference listingShortOptimizationDisabled;
    public final BooleanPreference needToShowNetworkSwitchDialog;
    public final BooleanPreference oboPreprod360;
    public final BooleanPreference playerRedBackgroundSelected;
    public final BooleanPreference playerSecureModeEnabled;
    public final BooleanPreference automationEnabled;
    public final BooleanPreference volumeMute;
    public final BooleanPreference preferenceRateVoted;
    public final BooleanPreference screenLockFeatureEnabled;
    public final BooleanPreference screenLockUnlockingMethodEnabled;
    public final BooleanPreference showOnlyPlayableApplied;
    public final BooleanPreference showSoftMigrationDialog;
    public final BooleanPreference showTransifexKeys;
    public final BooleanPreference sleeptimerReduced;
    public final BooleanPreference startupTime;
    public final BooleanPreference startupTimeSended;
    public final BooleanPreference subscriptionApplied;
    public final BooleanPreference userDoLogin;
    public final BooleanPreference userDoLogout;
    public final BooleanPreference userRemovedAccount;
    public final BooleanPreference landingCompletedCH;
    public final BooleanPreference landingCompletedUK;
    public final BooleanPreference promotionalNotifications;
    public final BooleanPreference recommendationsOptInSet;
    public final BooleanPreference deviceProvisioned;
    public final BooleanPreference userInteractedWithOptInDialog;
    public final FloatPreference epgZoomScale;
    public final FloatPreference zoomableFrameDefaultScale;
    public final IntPreference bandWidth3G;
    public final IntPreference lastVersion;
    public final IntPreference launchCounter;
    public final IntPreference optInFlowStateKey;
    public final IntPreference visitorSegment;
    public final IntPreference volumeHeadset;
    public final IntPreference volumePhone;
    public final IntPreference welcomeVideoProgress;
    public final IntPreference coachmarkShortTermDelay;
    public final LongPreference adultPinLockoutEndTime;
    public final LongPreference keyServerTimeDifference;
    public final LongPreference lastCustomerSessionInvalidationTime;
    public final LongPreference lastRecordingStatesRetrived;
    public final LongPreference lastUpdateSession;
    public final LongPreference lastUserLogoutTime;
    public final LongPreference outageCallTime;
    public final LongPreference outageEndTime;
    public final LongPreference outageStartTime;
    public final LongPreference norvaRenLockoutEndTime;
    public final LongPreference passwordLockoutEndTime;
    public final LongPreference profilePinLockoutEndTime;
    public final LongPreference servicesCheckDelay;
    public final LongPreference splashScreenDisappeared;
    public final LongPreference startAppTime;
    public final StringPreference adultPinStatus;
    public final StringPreference chromecastId;
    public final StringPreference clientId;
    public final StringPreference countryCode;
    public final StringPreference cq5Language;
    public final StringPreference cq5PreferenceKey;
    public final StringPreference defaultEosBoxIp;
    public final StringPreference defaultEosBoxId;
    public final StringPreference forceEnabledPermissions;
    public final StringPreference globalAppLanguage;
    public final StringPreference lastBackOffice;
    public final StringPreference lastLocale;
    public final StringPreference lastLoggedInUserName;
    public final StringPreference oespLanguage;
    public final StringPreference outageMessage;
    public final StringPreference outageType;
    public final StringPreference norvaRenStatus;
    public final StringPreference passwordStatus;
    public final StringPreference playerAudioId;
    public final StringPreference playerAudioKey;
    public final StringPreference playerSubsKey;
    public final StringPreference playerLinearSubsKey;
    public final StringPreference playerVodSubsKey;
    public final StringPreference profilePinStatus;
    public final StringPreference teltaRelId;
    public final StringPreference volumeModelChromecast;
    public final StringPreference volumeModelHeadset;
    public final StringPreference volumeModelPhone;
    public final StringPreference webSession;
    public final StringPreference userStationIds;
    public final BooleanPreference loginOptInFlowStarted;
    /**
     * The deep link kept for after sign-in; LaunchNavigationRunnable hands the launch intent's data
     * on when it is not empty.
     */
    public final StringPreference pendingDeepLink;
    public final BooleanPreference layoutOpened;

    /**
     * Builds every delegate against the same preferences holder, which gets a lambda that opens
     * the "settings" file in MODE_PRIVATE from the application context. Three defaults come from
     * device state at the moment this runs: two stream volumes and the default locale's display
     * name. A later instance can therefore carry different defaults from an earlier one.
     */
    public AppSettings2(Context context) {
        // MODE_PRIVATE keeps the file accessible only to this app; the lambda is handed to the
        // holder instead of an opened SharedPreferences.
        preferences = new ff0.g<>(() -> context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE));
        audioManager = AppUtilsKt.getAudioManager(context);
        appContext = context.getApplicationContext();
        // Key strings are the names stored in the file and must stay exactly as written; renaming
        // one leaves the old value under the old name and the new name starts out absent.
        canUse3G = new BooleanPreference(preferences, "CAN_USE_3G", false);
        // Built with default true, as are the fingerprint-prefixed flag, box authorization, box
        // stream, first session update, network switch dialog, player secure mode, soft migration
        // dialog and subscription state; every other boolean here is built with false.
        chromecastCafFunctionality = new BooleanPreference(preferences, "PREF_CHROMECAST_CAF_FUNCTIONALITY", true);
        coachmarkShortTermSelected = new BooleanPreference(preferences, "COACH_MARK_SHORT_TERM_SELECTED", false);
        // Some keys are full dotted names like this one, and others mix case, use hyphens or
        // contain a space ("EPG zoom scale"); SharedPreferences treats them as opaque strings, so
        // they only have to match exactly.
        pinPrefillAuthentication = new BooleanPreference(preferences, "com.ralrevex.orionandroid.fingerprint.FINGERPRINT_AUTHENTICATION", true);
        backOfficeEnabled = new BooleanPreference(preferences, "IS_BACK_OFFICE_ENABLED", false);
        batteryOptimizationDialogDoNotShowAgain = new BooleanPreference(preferences, "BATTERY_OPTIMIZATION_DIALOG_DO_NOT_SHOW_AGAIN", false);
        boxAuthorizationNeeded = new BooleanPreference(preferences, "PREF_IS_BOX_AUTHORIZATION_NEEDED", true);
        boxStreamEncrypted = new BooleanPreference(preferences, "PREF_IS_BOX_STREAM_ENCRYPTED", true);
        convivaTouchstoneEnabled = new BooleanPreference(preferences, "IS_CONVIVA_TOUCHSTONE_ENABLED", false);
        countryChanged = new BooleanPreference(preferences, "IS_COUNTRY_CHANGED", false);
        firstSessionUpdate = new BooleanPreference(preferences, "com.ralrevex.orionandroid.widgets.IS_FIRST_SESSION_UPDATE", true);
        leakCanaryEnabled = new BooleanPreference(preferences, "PREF_IS_LEAKCANARY_ENABLED", false);
        liveScrubberForceEnabled = new BooleanPreference(preferences, "IS_LIVE_SCRUBBER_FORCE_ENABLE", false);
        listingShortOptimizationDisabled = new BooleanPreference(preferences, "IS_LISTING_SHORT_OPTIMIZATION_DISABLED", false);
        needToShowNetworkSwitchDialog = new BooleanPreference(preferences, "NEED_TO_SHOW_NETWORK_SWITCH_DIALOG", true);
        oboPreprod360 = new BooleanPreference(preferences, "PREF_IS_OBO_PREPROD_360", false);
        playerRedBackgroundSelected = new BooleanPreference(preferences, "PLAYER_BACKGROUND_RED_SELECTED", false);
        playerSecureModeEnabled = new BooleanPreference(preferences, "IS_PLAYER_SECURE_MODE_ENABLED", true);
        automationEnabled = new BooleanPreference(preferences, "pref_is_automation_enabled", false);
        volumeMute = new BooleanPreference(preferences, "volume_mute", false);
        preferenceRateVoted = new BooleanPreference(preferences, "PREFERENCE_RATE_VOTED-preference_rate_voted", false);
        screenLockFeatureEnabled = new BooleanPreference(preferences, "SCREENLOCK_ENABLED", false);
        screenLockUnlockingMethodEnabled = new BooleanPreference(preferences, "SCREENLOCK_UNLOCKING_METHOD_ENABLED", false);
        showOnlyPlayableApplied = new BooleanPreference(preferences, "SHOW_ONLY_PLAYABLE_STATE", false);
        showSoftMigrationDialog = new BooleanPreference(preferences, "IS_SHOW_SOFT_MIGRATION_DIALOG", true);
        showTransifexKeys = new BooleanPreference(preferences, "IS_SHOW_TRANSIFEX_KEYS", false);
        sleeptimerReduced = new BooleanPreference(preferences, "IS_SLEEPTIMER_REDUCED", false);
        startupTime = new BooleanPreference(preferences, "pref_is_startup_time", false);
        startupTimeSended = new BooleanPreference(preferences, "IS_STARTUP_TIME_SENDED", false);
        subscriptionApplied = new BooleanPreference(preferences, "SUBSCRIPTION_STATE", true);
        userDoLogin = new BooleanPreference(preferences, "user_do_login", false);
        userDoLogout = new BooleanPreference(preferences, "user_do_logout", false);
        userRemovedAccount = new BooleanPreference(preferences, "user_remove_account", false);
        landingCompletedCH = new BooleanPreference(preferences, "LANDING_COMPLETED_CH", false);
        landingCompletedUK = new BooleanPreference(preferences, "LANDING_COMPLETED_UK", false);
        promotionalNotifications = new BooleanPreference(preferences, "promotionalNotifications", false);
        recommendationsOptInSet = new BooleanPreference(preferences, "RECOMMENDATIONS_OPT_IN_SET", false);
        deviceProvisioned = new BooleanPreference(preferences, "IS_DEVICE_PROVISIONED", false);
        userInteractedWithOptInDialog = new BooleanPreference(preferences, "USER_INTERACTED_WITH_OPT_IN_DIALOG", false);
        // Both float delegates are built with 1.0F; getVolume and setBrightness use this key,
        // getPlaybackRate and setPlaybackSpeed the next one.
        epgZoomScale = new FloatPreference(preferences, "EPG zoom scale", 1.0F);
        zoomableFrameDefaultScale = new FloatPreference(preferences, "ZOOMABLE_FRAME_DEFAULT_SCALE", 1.0F);
        // Built with 4000000; getPinAttempts reads this key and setAgeLimit writes it.
        bandWidth3G = new IntPreference(preferences, "BANDWIDTH_3G", 4000000);
        lastVersion = new IntPreference(preferences, "pref_last_version", 0);
        launchCounter = new IntPreference(preferences, "PREFERENCE_LAUNCH_COUNTER-preference_launch_counter", 0);
        optInFlowStateKey = new IntPreference(preferences, "opt_in_flow_state_key", 0);
        visitorSegment = new IntPreference(preferences, "visitor.segment", 0);
        // Reads the current volume of stream 3 once, at construction, and fixes it as the headset
        // default; the default does not follow later volume changes.
        int streamVolume = audioManager.getStreamVolume(3);
        volumeHeadset = new IntPreference(preferences, "volume_headset", streamVolume);
        // Default of the volume index; the value is not kept.
        audioManager.getStreamVolume(3);
        // Another call for the same stream; its result becomes the phone default, so it can differ
        // from the headset default if the volume changes between the two calls.
        int streamVolume2 = audioManager.getStreamVolume(3);
        volumePhone = new IntPreference(preferences, "volume_phone", streamVolume2);
        welcomeVideoProgress = new IntPreference(preferences, "WELCOME_VIDEO_PROGRESS", 0);
        // The only int built with default 5; getLanguageIndex reads it.
        coachmarkShortTermDelay = new IntPreference(preferences, "COACH_MARK_SHORT_TERM_DELAY", 5);
        adultPinLockoutEndTime = new LongPreference(preferences, "adultPin_time", 0L);
        keyServerTimeDifference = new LongPreference(preferences, "pref_key_service_time_difference", 0L);
        lastCustomerSessionInvalidationTime = new LongPreference(preferences, "LAST_CUSTOMER_SESSION_INVALIDATION_TIME", 0L);
        // The only long built with Long.MIN_VALUE instead of 0L; getWatchTime reads it and
        // setCacheSize writes it.
        lastRecordingStatesRetrived = new LongPreference(preferences, "LAST_RECORDING_STATE_RETRIVE", Long.MIN_VALUE);
        lastUpdateSession = new LongPreference(preferences, "last_session_update", 0L);
        lastUserLogoutTime = new LongPreference(preferences, "LAST_USER_LOGOUT_TIME", 0L);
        outageCallTime = new LongPreference(preferences, "outage_call_time", 0L);
        outageEndTime = new LongPreference(preferences, "outage_end_time", 0L);
        outageStartTime = new LongPreference(preferences, "outage_start_time", 0L);
        norvaRenLockoutEndTime = new LongPreference(preferences, "norvaRen_time", 0L);
        passwordLockoutEndTime = new LongPreference(preferences, "password_time", 0L);
        profilePinLockoutEndTime = new LongPreference(preferences, "profilePin_time", 0L);
        servicesCheckDelay = new LongPreference(preferences, "google_play_services_check_time", 0L);
        splashScreenDisappeared = new LongPreference(preferences, "splashScreenDisappeared", 0L);
        startAppTime = new LongPreference(preferences, "startAppTime", 0L);
        // Default of the deep link URIs; the value is not kept.
        new LinkedHashSet<String>();
        // Most string delegates are built with "". Only lastBackOffice, lastLocale and
        // norvaRenStatus get a default other than the empty literal.
        adultPinStatus = new StringPreference(preferences, "adultPin_status", "");
        chromecastId = new StringPreference(preferences, "CHROMECAST_ID_PREF", "");
        clientId = new StringPreference(preferences, "CLIENT_ID_PREFERENCE_KEY", "");
        countryCode = new StringPreference(preferences, "countryCode", "");
        cq5Language = new StringPreference(preferences, "CQ5Language", "");
        cq5PreferenceKey = new StringPreference(preferences, "cq5", "");
        defaultEosBoxIp = new StringPreference(preferences, "PREF_DEFAULT_EOS_BOX_IP", "");
        defaultEosBoxId = new StringPreference(preferences, "PREF_DEFAULT_EOS_BOX_ID", "");
        forceEnabledPermissions = new StringPreference(preferences, "pref_force_enabled_permissions", "");
        globalAppLanguage = new StringPreference(preferences, "selected_language", "");
        // Built with the literal "default"; getFeatureFlags reads this key and setRegistrationId
        // writes it.
        lastBackOffice = new StringPreference(preferences, "lastBackOffice", "default");
        // Captured once, at construction: for a default locale of en_US shown in English this is
        // "English (United States)", and it stays the lastLocale default for this instance even if
        // the device locale changes later.
        String displayName = Locale.getDefault().getDisplayName();
        lastLocale = new StringPreference(preferences, "last_locale_name", displayName);
        lastLoggedInUserName = new StringPreference(preferences, "LastLoggedInUserName", "");
        oespLanguage = new StringPreference(preferences, "oespLanguage", "");
        outageMessage = new StringPreference(preferences, "outage_message", "");
        outageType = new StringPreference(preferences, "outage_type", "");
        // CredentialsStatus.UNLOCKED.value() becomes the default of the key that getCurrentUserId
        // reads and setDeviceToken writes, so that key does not default to "".
        String unlockedStatus = CredentialsStatus.UNLOCKED.value();
        norvaRenStatus = new StringPreference(preferences, "norvaRen_status", unlockedStatus);
        passwordStatus = new StringPreference(preferences, "password_status", "");
        playerAudioId = new StringPreference(preferences, "languageIdAudio", "");
        playerAudioKey = new StringPreference(preferences, "PLAYER_AUDIO_PREF_KEY", "");
        playerSubsKey = new StringPreference(preferences, "PLAYER_SUBS_PREF_KEY", "");
        playerLinearSubsKey = new StringPreference(preferences, "PLAYER_SUBS_LINEAR_PREF_KEY", "");
        playerVodSubsKey = new StringPreference(preferences, "PLAYER_SUBS_VOD_PREF_KEY", "");
        profilePinStatus = new StringPreference(preferences, "profilePin_status", "");
        teltaRelId = new StringPreference(preferences, "VIRTUAL_PROFILE_ID", "");
        volumeModelChromecast = new StringPreference(preferences, "volume_model_chromecast", "");
        volumeModelHeadset = new StringPreference(preferences, "volume_model_headset", "");
        volumeModelPhone = new StringPreference(preferences, "volume_model_phone", "");
        webSession = new StringPreference(preferences, "pref_session", "");
        // These last four are built in a different order from their declarations; that is
        // harmless, since each delegate depends only on the holder, its key and its default.
        pendingDeepLink = new StringPreference(preferences, "PENDING_DEEP_LINK", "");
        layoutOpened = new BooleanPreference(preferences, "LAYOUT_OPENED", false);
        userStationIds = new StringPreference(preferences, "UserStationIds", "");
        loginOptInFlowStarted = new BooleanPreference(preferences, "OPT_IN_FLOW_STARTED", false);
    }

    /**
     * Returns the IS_PLAYER_SECURE_MODE_ENABLED flag, built with default true.
     */
    @Override
    public final boolean isAutoplayEnabled() {
        return this.playerSecureModeEnabled.getValue(this, PROPERTIES[19]);
    }

    /**
     * Reads LAST_CUSTOMER_SESSION_INVALIDATION_TIME, the same long getSessionStart reads, so a
     * setSessionStart call changes both results.
     */
    @Override
    public final long getAutoplayDelay() {
        return this.lastCustomerSessionInvalidationTime.getValue(this, PROPERTIES[57]);
    }

    /**
     * Reads LAST_CUSTOMER_SESSION_INVALIDATION_TIME, the key setSessionStart writes.
     */
    @Override
    public final long getSessionStart() {
        return this.lastCustomerSessionInvalidationTime.getValue(this, PROPERTIES[57]);
    }

    /**
     * Returns the PREF_IS_LEAKCANARY_ENABLED flag, built with default false.
     */
    @Override
    public final boolean isAdsEnabled() {
        return this.leakCanaryEnabled.getValue(this, PROPERTIES[11]);
    }

    /**
     * Stores the value under CQ5Language through the string delegate's setValue; getRegion reads
     * the same key and returns what was last passed here.
     */
    @Override
    public final void setAccessToken(final String value) {
        this.cq5Language.setValue(this, AppSettings2.PROPERTIES[76], value);
    }

    /**
     * Writes IS_DEVICE_PROVISIONED; isGeoBlocked reads that key back.
     */
    @Override
    public final void setNotificationsEnabled(final boolean value) {
        this.deviceProvisioned.putValue(this, AppSettings2.PROPERTIES[40], value);
    }

    /**
     * Stores the string under adultPin_status through the string delegate.
     */
    @Override
    public final void setBaseUrl(final String value) {
        this.adultPinStatus.setValue(this, AppSettings2.PROPERTIES[72], value);
    }

    /**
     * Returns the countryCode key, default ""; setLanguage writes it, while setCountryCode writes
     * outage_message.
     */
    @Override
    public final String getUserToken() {
        return this.countryCode.getValue(this, AppSettings2.PROPERTIES[75]);
    }

    /**
     * Writes the fingerprint-prefixed flag, whose default is true; isRatingPromptShown reads it,
     * so passing false here makes that getter return false.
     */
    @Override
    public final void setDebugMode(final boolean value) {
        this.pinPrefillAuthentication.putValue(this, AppSettings2.PROPERTIES[3], value);
    }

    /**
     * Reads LastLoggedInUserName, written by setTheme.
     */
    @Override
    public final String getSessionId() {
        return this.lastLoggedInUserName.getValue(this, AppSettings2.PROPERTIES[84]);
    }

    /**
     * Returns PREF_IS_BOX_AUTHORIZATION_NEEDED, built with default true.
     */
    @Override
    public final boolean isDownloadOnWifi() {
        return this.boxAuthorizationNeeded.getValue(this, AppSettings2.PROPERTIES[6]);
    }

    /**
     * Writes OPT_IN_FLOW_STARTED, the flag isDolbyEnabled reads.
     */
    @Override
    public final void setSubtitlesEnabled(final boolean value) {
        this.loginOptInFlowStarted.putValue(this, AppSettings2.PROPERTIES[106], value);
    }

    /**
     * Stores the int under WELCOME_VIDEO_PROGRESS; getWidgetCount returns that stored int, and
     * isWidgetEnabled does not consult it.
     */
    @Override
    public final void setPlaybackQuality(final int value) {
        this.welcomeVideoProgress.putValue(this, PROPERTIES[52], value);
    }

    /**
     * Reads LANDING_COMPLETED_CH, default false; setLoggedIn and setSkipIntroEnabled both write
     * it, so either call changes this result and isSessionActive.
     */
    @Override
    public final boolean isLoggedIn() {
        return this.landingCompletedCH.getValue(this, PROPERTIES[36]);
    }

    /**
     * Writes LANDING_COMPLETED_CH, the key isLoggedIn reads.
     */
    @Override
    public final void setLoggedIn(final boolean value) {
        this.landingCompletedCH.putValue(this, PROPERTIES[36], value);
    }

    /**
     * Goes through the raw putValue rather than a delegate: the Boolean selects putBoolean and the
     * write is applied asynchronously. No field wraps ANONYMOUS_LOGIN, so reading it back takes
     * getValue("ANONYMOUS_LOGIN", false) or another Boolean default.
     */
    @Override
    public final void setAnonymousLogin(final boolean value) {
        putValue("ANONYMOUS_LOGIN", value);
    }

    /**
     * The session counts as active while the user is logged in; the anonymous fallback clears it.
     */
    @Override
    public final boolean isSessionActive() {
        return isLoggedIn();
    }

    /**
     * Reads volume_model_phone, written by setCustomerId.
     */
    @Override
    public final String getProfileName() {
        return this.volumeModelPhone.getValue(this, PROPERTIES[103]);
    }

    /**
     * Returns the promotionalNotifications flag, which setDarkMode writes; the two methods share
     * one stored value.
     */
    @Override
    public final boolean isParentalLockEnabled() {
        return this.promotionalNotifications.getValue(this, PROPERTIES[38]);
    }

    /**
     * Returns CQ5Language, default "", as last stored by setAccessToken.
     */
    @Override
    public final String getRegion() {
        return this.cq5Language.getValue(this, PROPERTIES[76]);
    }

    /**
     * Writes LAST_USER_LOGOUT_TIME; getExpiryTime reads it back.
     */
    @Override
    public final void setLastSyncTime(final long value) {
        this.lastUserLogoutTime.putValue(this, PROPERTIES[60], value);
    }

    /**
     * Writes IS_SHOW_SOFT_MIGRATION_DIALOG, default true; isTrackingEnabled reads the same flag.
     */
    @Override
    public final void setAnalyticsEnabled(final boolean value) {
        this.showSoftMigrationDialog.putValue(this, PROPERTIES[27], value);
    }

    /**
     * Writes promotionalNotifications, so isParentalLockEnabled returns the value given here.
     */
    @Override
    public final void setDarkMode(final boolean value) {
        this.promotionalNotifications.putValue(this, PROPERTIES[38], value);
    }

    /**
     * Writes norvaRen_status, the key getCurrentUserId reads.
     */
    @Override
    public final void setDeviceToken(final String value) {
        this.norvaRenStatus.setValue(this, PROPERTIES[89], value);
    }

    /**
     * Writes LAST_RECORDING_STATE_RETRIVE in place of its Long.MIN_VALUE default; getWatchTime
     * reads it.
     */
    @Override
    public final void setCacheSize(final long value) {
        this.lastRecordingStatesRetrived.putValue(this, PROPERTIES[58], value);
    }

    /**
     * Returns SCREENLOCK_ENABLED, default false, which setSplashShown writes.
     */
    @Override
    public final boolean isFirstLaunch() {
        return this.screenLockFeatureEnabled.getValue(this, PROPERTIES[24]);
    }

    /**
     * Stores the value under outage_message, which getAuthMethod reads; getUserToken reads the
     * separate countryCode key that setLanguage writes.
     */
    @Override
    public final void setCountryCode(final String value) {
        this.outageMessage.setValue(this, PROPERTIES[87], value);
    }

    /**
     * Writes SCREENLOCK_UNLOCKING_METHOD_ENABLED; isAdTrackingAllowed reads it.
     */
    @Override
    public final void setHdrEnabled(final boolean value) {
        this.screenLockUnlockingMethodEnabled.putValue(this, PROPERTIES[25], value);
    }

    /**
     * Writes the countryCode key; getUserToken returns what was stored here.
     */
    @Override
    public final void setLanguage(final String value) {
        this.countryCode.setValue(this, PROPERTIES[75], value);
    }

    /**
     * Reads outage_call_time, default 0L, written by setSyncInterval.
     */
    @Override
    public final long getCacheTimestamp() {
        return this.outageCallTime.getValue(this, PROPERTIES[61]);
    }

    /**
     * Reads outage_type, written by setTimezone.
     */
    @Override
    public final String getAudioLanguage() {
        return this.outageType.getValue(this, PROPERTIES[88]);
    }

    /**
     * Reads PLAYER_SUBS_PREF_KEY, written by setProfileId.
     */
    @Override
    public final String getContentLanguage() {
        return this.playerSubsKey.getValue(this, PROPERTIES[93]);
    }

    /**
     * Writes outage_start_time; getLastFetchTime reads it.
     */
    @Override
    public final void setBufferDuration(final long value) {
        this.outageStartTime.putValue(this, PROPERTIES[63], value);
    }

    /**
     * Writes the PREFERENCE_LAUNCH_COUNTER-preference_launch_counter int; getLaunchCount and
     * getAgeGroup both read that key, so they return the same number.
     */
    @Override
    public final void setVolumeLevel(final int value) {
        this.launchCounter.putValue(this, PROPERTIES[46], value);
    }

    /**
     * Writes google_play_services_check_time; getFirstInstallTime reads it.
     */
    @Override
    public final void setUpdateInterval(final long value) {
        this.servicesCheckDelay.putValue(this, PROPERTIES[67], value);
    }

    /**
     * Stores the value under selected_language; getPlatform reads it back.
     */
    @Override
    public final void setAppVersion(final String value) {
        this.globalAppLanguage.setValue(this, PROPERTIES[81], value);
    }

    /**
     * Writes USER_INTERACTED_WITH_OPT_IN_DIALOG; isSignedIn reads it.
     */
    @Override
    public final void setHapticFeedback(final boolean value) {
        this.userInteractedWithOptInDialog.putValue(this, PROPERTIES[41], value);
    }

    /**
     * Returns PREF_IS_BOX_STREAM_ENCRYPTED, built with default true.
     */
    @Override
    public final boolean isOfflineMode() {
        return this.boxStreamEncrypted.getValue(this, PROPERTIES[7]);
    }

    /**
     * Reads BANDWIDTH_3G, built with default 4000000 and written by setAgeLimit.
     */
    @Override
    public final int getPinAttempts() {
        return this.bandWidth3G.getValue(this, PROPERTIES[44]);
    }

    /**
     * Writes the RECOMMENDATIONS_OPT_IN_SET flag.
     */
    @Override
    public final void setAutoStartEnabled(final boolean value) {
        this.recommendationsOptInSet.putValue(this, PROPERTIES[39], value);
    }

    /**
     * Reads pref_last_version, default 0, written by setLayoutMode; setRetryCountValue writes a
     * different key, volume_headset.
     */
    @Override
    public final int getRetryCount() {
        return this.lastVersion.getValue(this, PROPERTIES[45]);
    }

    /**
     * Writes volume_headset, whose default was the stream 3 volume at construction; getOsVersion
     * reads this key, getRetryCount does not.
     */
    @Override
    public final void setRetryCountValue(final int value) {
        this.volumeHeadset.putValue(this, PROPERTIES[49], value);
    }

    /**
     * Stores the value under LastLoggedInUserName; getSessionId returns it.
     */
    @Override
    public final void setTheme(final String value) {
        this.lastLoggedInUserName.setValue(this, PROPERTIES[84], value);
    }

    /**
     * Writes IS_COUNTRY_CHANGED; isChromecastEnabled reads it.
     */
    @Override
    public final void setTutorialShown(final boolean value) {
        this.countryChanged.putValue(this, PROPERTIES[9], value);
    }

    /**
     * Returns the long at last_session_update, written by setLastSeenTime; setMaxBitrate stores an
     * int into opt_in_flow_state_key instead, which getPreviousPosition reads.
     */
    @Override
    public final long getMaxBitrate() {
        return this.lastUpdateSession.getValue(this, PROPERTIES[59]);
    }

    /**
     * Writes LANDING_COMPLETED_CH, the same flag setLoggedIn writes, so it also changes isLoggedIn
     * and isSessionActive.
     */
    @Override
    public final void setSkipIntroEnabled(final boolean value) {
        this.landingCompletedCH.putValue(this, PROPERTIES[36], value);
    }

    /**
     * Reads IS_COUNTRY_CHANGED, default false, as set by setTutorialShown.
     */
    @Override
    public final boolean isChromecastEnabled() {
        return this.countryChanged.getValue(this, PROPERTIES[9]);
    }

    /**
     * Writes opt_in_flow_state_key; getPreviousPosition reads it.
     */
    @Override
    public final void setMaxBitrate(final int value) {
        this.optInFlowStateKey.putValue(this, PROPERTIES[47], value);
    }

    /**
     * Reads pref_session, default ""; setUserId writes it.
     */
    @Override
    public final String getDeviceName() {
        return this.webSession.getValue(this, PROPERTIES[104]);
    }

    /**
     * Stores the value under pref_session, so getDeviceName returns it afterwards.
     */
    @Override
    public final void setUserId(final String value) {
        this.webSession.setValue(this, PROPERTIES[104], value);
    }

    /**
     * Reads LAST_RECORDING_STATE_RETRIVE, whose default is Long.MIN_VALUE; subtracting that from a
     * timestamp overflows, so callers doing arithmetic must check for it first.
     */
    @Override
    public final long getWatchTime() {
        return this.lastRecordingStatesRetrived.getValue(this, PROPERTIES[58]);
    }

    /**
     * Writes PLAYER_SUBS_PREF_KEY; getContentLanguage returns it.
     */
    @Override
    public final void setProfileId(final String value) {
        this.playerSubsKey.setValue(this, PROPERTIES[93], value);
    }

    /**
     * Reads languageIdAudio, written by setLastQuery.
     */
    @Override
    public final String getEnvironment() {
        return this.playerAudioId.getValue(this, PROPERTIES[91]);
    }

    /**
     * Writes the profilePin_time long.
     */
    @Override
    public final void setWatchTimeLimit(final long value) {
        this.profilePinLockoutEndTime.putValue(this, PROPERTIES[66], value);
    }

    /**
     * Writes volume_mute; isInstallTracked reads it.
     */
    @Override
    public final void setPipEnabled(final boolean value) {
        this.volumeMute.putValue(this, PROPERTIES[21], value);
    }

    /**
     * Reads PLAYER_SUBS_LINEAR_PREF_KEY, written by setRegionCodeAlt.
     */
    @Override
    public final String getPlayerLinearSubsKey() {
        return this.playerLinearSubsKey.getValue(this, PROPERTIES[94]);
    }

    /**
     * Reads user_do_logout, written by setNightMode.
     */
    @Override
    public final boolean isPersonalizedAds() {
        return this.userDoLogout.getValue(this, PROPERTIES[34]);
    }

    /**
     * Writes startAppTime; getInstallId reads it back as a long.
     */
    @Override
    public final void setSessionTimeout(final long value) {
        this.startAppTime.putValue(this, PROPERTIES[69], value);
    }

    /**
     * Reads IS_LIVE_SCRUBBER_FORCE_ENABLE, default false.
     */
    @Override
    public final boolean isTabletMode() {
        return this.liveScrubberForceEnabled.getValue(this, PROPERTIES[12]);
    }

    /**
     * Reads the float under "EPG zoom scale", default 1.0F, written by setBrightness; it does not
     * come from audioManager.
     */
    @Override
    public final float getVolume() {
        return this.epgZoomScale.getValue(this, PROPERTIES[42]);
    }

    /**
     * Reads google_play_services_check_time, written by setUpdateInterval.
     */
    @Override
    public final long getFirstInstallTime() {
        return this.servicesCheckDelay.getValue(this, PROPERTIES[67]);
    }

    /**
     * Stores the string under password_status.
     */
    @Override
    public final void setPartnerId(final String value) {
        this.passwordStatus.setValue(this, PROPERTIES[90], value);
    }

    /**
     * Writes ZOOMABLE_FRAME_DEFAULT_SCALE; getPlaybackRate reads it, default 1.0F.
     */
    @Override
    public final void setPlaybackSpeed(final float value) {
        this.zoomableFrameDefaultScale.putValue(this, PROPERTIES[43], value);
    }

    /**
     * Reads the launch counter key, which LaunchActivity raises through setVolumeLevel.
     */
    @Override
    public final int getLaunchCount() {
        return this.launchCounter.getValue(this, PROPERTIES[46]);
    }

    /**
     * Stores the value under PLAYER_AUDIO_PREF_KEY; getPlaybackToken returns it.
     */
    @Override
    public final void setServerUrl(final String value) {
        this.playerAudioKey.setValue(this, PROPERTIES[92], value);
    }

    /**
     * Stores the value under PLAYER_SUBS_VOD_PREF_KEY; getStoredSecret returns it.
     */
    @Override
    public final void setDisplayName(final String value) {
        this.playerVodSubsKey.setValue(this, PROPERTIES[95], value);
    }

    /**
     * Reads IS_SHOW_SOFT_MIGRATION_DIALOG, default true, written by setAnalyticsEnabled.
     */
    @Override
    public final boolean isTrackingEnabled() {
        return this.showSoftMigrationDialog.getValue(this, PROPERTIES[27]);
    }

    /**
     * Stores the value under oespLanguage; getAppVersionName reads it.
     */
    @Override
    public final void setEmail(final String value) {
        this.oespLanguage.setValue(this, PROPERTIES[86], value);
    }

    /**
     * Reads pref_key_service_time_difference, default 0L.
     */
    @Override
    public final long getPlayedSeconds() {
        return this.keyServerTimeDifference.getValue(this, PROPERTIES[56]);
    }

    /**
     * Reads outage_end_time, written by setAdBreakTime.
     */
    @Override
    public final long getOfflineBytes() {
        return this.outageEndTime.getValue(this, PROPERTIES[62]);
    }

    /**
     * Reads the fingerprint-prefixed flag, default true, written by setDebugMode.
     */
    @Override
    public final boolean isRatingPromptShown() {
        return this.pinPrefillAuthentication.getValue(this, PROPERTIES[3]);
    }

    /**
     * Writes PREF_DEFAULT_EOS_BOX_ID; getStoreRegion reads it.
     */
    @Override
    public final void setRegionCode(final String value) {
        this.defaultEosBoxId.setValue(this, PROPERTIES[79], value);
    }

    /**
     * Writes PLAYER_SUBS_LINEAR_PREF_KEY, which getPlayerLinearSubsKey reads, so setRegionCode and
     * this method touch different keys.
     */
    @Override
    public final void setRegionCodeAlt(final String value) {
        this.playerLinearSubsKey.setValue(this, PROPERTIES[94], value);
    }

    /**
     * Reads norvaRen_time, the key setFirstOpenTime writes.
     */
    @Override
    public final long getSubscriptionExpiry() {
        return this.norvaRenLockoutEndTime.getValue(this, PROPERTIES[64]);
    }

    /**
     * Reads user_remove_account, written by setSoundEnabled.
     */
    @Override
    public final boolean isKidsMode() {
        return this.userRemovedAccount.getValue(this, PROPERTIES[35]);
    }

    /**
     * Reads startAppTime, default 0L, written by setSessionTimeout.
     */
    @Override
    public final long getInstallId() {
        return this.startAppTime.getValue(this, PROPERTIES[69]);
    }

    /**
     * Writes NEED_TO_SHOW_NETWORK_SWITCH_DIALOG, default true; isAutoUpdateEnabled reads it.
     */
    @Override
    public final void setSyncEnabled(final boolean value) {
        this.needToShowNetworkSwitchDialog.putValue(this, PROPERTIES[14], value);
    }

    /**
     * Writes a value under a raw key, choosing the editor call from the value's runtime type in
     * the order Boolean, Float, Long, Integer, String. Each branch uses apply, so the in-memory
     * preferences change at once and the disk write finishes in the background. Any other type
     * throws a checked Exception through sneakyThrow, e.g. putValue("k", 2.5) boxes to a Double
     * and fails with "Unknown type 2.5".
     */
    @Override
    public final <T> void putValue(final String key, final T value) {
        // Each branch fetches the SharedPreferences from the holder and opens its own editor, so
        // two putValue calls are two separate apply operations rather than one batch.
        if (value instanceof Boolean) {
            final SharedPreferences.Editor edit = this.preferences.getValue().edit();
            edit.putBoolean(key, (Boolean) value);
            edit.apply();
        } else if (value instanceof Float) {
            final SharedPreferences.Editor edit2 = this.preferences.getValue().edit();
            edit2.putFloat(key, ((Number)value).floatValue());
            edit2.apply();
        } else if (value instanceof Long) {
            final SharedPreferences.Editor edit3 = this.preferences.getValue().edit();
            edit3.putLong(key, ((Number)value).longValue());
            edit3.apply();
        } else if (value instanceof Integer) {
            final SharedPreferences.Editor edit4 = this.preferences.getValue().edit();
            edit4.putInt(key, ((Number)value).intValue());
            edit4.apply();
        } else {
            // A null value also reaches this test, since instanceof is false for null, and fails
            // with "Unknown type null".
            if (!(value instanceof String)) {
                throw sneakyThrow(new Exception("Unknown type " + value));
            }
            final SharedPreferences.Editor edit5 = this.preferences.getValue().edit();
            edit5.putString(key, (String)value);
            edit5.apply();
        }
    }

    /**
     * Reads SHOW_ONLY_PLAYABLE_STATE, which four methods share: setLiveMode and
     * setShowPlayableOnly write it, and isShowPlayableOnly reads it too.
     */
    @Override
    public final boolean isBiometricEnabled() {
        return this.showOnlyPlayableApplied.getValue(this, PROPERTIES[26]);
    }

    /**
     * Reads IS_BACK_OFFICE_ENABLED, default false.
     */
    @Override
    public final boolean isCastAvailable() {
        return this.backOfficeEnabled.getValue(this, PROPERTIES[4]);
    }

    /**
     * Reads IS_CONVIVA_TOUCHSTONE_ENABLED; setAdsConsent writes a different key,
     * IS_STARTUP_TIME_SENDED.
     */
    @Override
    public final boolean isAdsConsentGiven() {
        return this.convivaTouchstoneEnabled.getValue(this, PROPERTIES[8]);
    }

    /**
     * Writes last_session_update; getMaxBitrate reads it.
     */
    @Override
    public final void setLastSeenTime(final long value) {
        this.lastUpdateSession.putValue(this, PROPERTIES[59], value);
    }

    /**
     * Reads visitor.segment, default 0, written by setAspectRatio.
     */
    @Override
    public final int getVersionCode() {
        return this.visitorSegment.getValue(this, PROPERTIES[48]);
    }

    /**
     * Stores the string under profilePin_status.
     */
    @Override
    public final void setMarketCode(final String value) {
        this.profilePinStatus.setValue(this, PROPERTIES[98], value);
    }

    /**
     * Reads cq5, written by setSegmentId.
     */
    @Override
    public final String getOauthState() {
        return this.cq5PreferenceKey.getValue(this, PROPERTIES[77]);
    }

    /**
     * Writes LANDING_COMPLETED_UK; isOptedIn reads it.
     */
    @Override
    public final void setEncryptionEnabled(final boolean value) {
        this.landingCompletedUK.putValue(this, PROPERTIES[37], value);
    }

    /**
     * Reads pref_is_startup_time, default false.
     */
    @Override
    public final boolean isOnboarded() {
        return this.startupTime.getValue(this, PROPERTIES[30]);
    }

    /**
     * Reads BATTERY_OPTIMIZATION_DIALOG_DO_NOT_SHOW_AGAIN, written by setHapticsOn;
     * setAutoSubtitles writes another key, SUBSCRIPTION_STATE.
     */
    @Override
    public final boolean isAutoSubtitleEnabled() {
        return this.batteryOptimizationDialogDoNotShowAgain.getValue(this, PROPERTIES[5]);
    }

    /**
     * Stores the value under volume_model_phone; getProfileName returns it.
     */
    @Override
    public final void setCustomerId(final String value) {
        this.volumeModelPhone.setValue(this, PROPERTIES[103], value);
    }

    /**
     * Stores the value under cq5; getOauthState returns it.
     */
    @Override
    public final void setSegmentId(final String value) {
        this.cq5PreferenceKey.setValue(this, PROPERTIES[77], value);
    }

    /**
     * Reads IS_STARTUP_TIME_SENDED, written by setAdsConsent.
     */
    @Override
    public final boolean isRemoteConfigLoaded() {
        return this.startupTimeSended.getValue(this, PROPERTIES[31]);
    }

    /**
     * Reads PREF_CHROMECAST_CAF_FUNCTIONALITY, default true; isOfflineMode reads a different key.
     */
    @Override
    public final boolean isOfflineEnabled() {
        return this.chromecastCafFunctionality.getValue(this, PROPERTIES[1]);
    }

    /**
     * Stores the value under outage_type; getAudioLanguage returns it.
     */
    @Override
    public final void setTimezone(final String value) {
        this.outageType.setValue(this, PROPERTIES[88], value);
    }

    /**
     * Reads UserStationIds, written by setPreferredAudio.
     */
    @Override
    public final String getUserSegment() {
        return this.userStationIds.getValue(this, PROPERTIES[105]);
    }

    /**
     * Reads oespLanguage, written by setEmail; setAppVersion writes selected_language, which
     * getPlatform reads.
     */
    @Override
    public final String getAppVersionName() {
        return this.oespLanguage.getValue(this, PROPERTIES[86]);
    }

    /**
     * Reads ZOOMABLE_FRAME_DEFAULT_SCALE as stored by setPlaybackSpeed.
     */
    @Override
    public final float getPlaybackRate() {
        return this.zoomableFrameDefaultScale.getValue(this, PROPERTIES[43]);
    }

    /**
     * Writes outage_end_time; getOfflineBytes reads it.
     */
    @Override
    public final void setAdBreakTime(final long value) {
        this.outageEndTime.putValue(this, PROPERTIES[62], value);
    }

    /**
     * Writes splashScreenDisappeared; getServerTimeOffset reads it.
     */
    @Override
    public final void setResumeTime(final long value) {
        this.splashScreenDisappeared.putValue(this, PROPERTIES[68], value);
    }

    /**
     * Reads PREF_IS_OBO_PREPROD_360, default false.
     */
    @Override
    public final boolean isCarrierBilling() {
        return this.oboPreprod360.getValue(this, PROPERTIES[15]);
    }

    /**
     * Reads OPT_IN_FLOW_STARTED, as set by setSubtitlesEnabled.
     */
    @Override
    public final boolean isDolbyEnabled() {
        return this.loginOptInFlowStarted.getValue(this, PROPERTIES[106]);
    }

    /**
     * Reads volume_mute, written by setPipEnabled.
     */
    @Override
    public final boolean isInstallTracked() {
        return this.volumeMute.getValue(this, PROPERTIES[21]);
    }

    /**
     * Reads a raw key, using the default's runtime type to choose the getter in the same order as
     * putValue, and returns the stored value or the default when the key is absent. A null or
     * unsupported default throws "Unknown type ..." instead of returning null. A key stored under
     * another type makes SharedPreferences throw, e.g. after putValue("k", 5), getValue("k", 5L)
     * calls getLong on an int and raises ClassCastException.
     */
    @Override
    public final <T> T getValue(final String key, final T value) {
        if (value instanceof Boolean) {
            return (T) (Object) this.preferences.getValue().getBoolean(key, (Boolean) value);
        }
        if (value instanceof Float) {
            return (T) (Object) this.preferences.getValue().getFloat(key, ((Number)value).floatValue());
        }
        // A default of 0 selects getInt and 0L selects getLong, so the literal's type must match
        // the type the key was written with.
        if (value instanceof Long) {
            return (T) (Object) this.preferences.getValue().getLong(key, ((Number)value).longValue());
        }
        if (value instanceof Integer) {
            return (T) (Object) this.preferences.getValue().getInt(key, ((Number)value).intValue());
        }
        if (value instanceof String) {
            return (T)this.preferences.getValue().getString(key, (String)value);
        }
        throw sneakyThrow(new Exception("Unknown type " + value));
    }

    /**
     * Reads PREF_DEFAULT_EOS_BOX_IP, default "".
     */
    @Override
    public final String getDeviceModel() {
        return this.defaultEosBoxIp.getValue(this, PROPERTIES[78]);
    }

    /**
     * Reads outage_message, written by setCountryCode.
     */
    @Override
    public final String getAuthMethod() {
        return this.outageMessage.getValue(this, PROPERTIES[87]);
    }

    /**
     * Reads the launch counter key, the same int getLaunchCount returns.
     */
    @Override
    public final int getAgeGroup() {
        return this.launchCounter.getValue(this, PROPERTIES[46]);
    }

    /**
     * Writes SCREENLOCK_ENABLED; isFirstLaunch reads it.
     */
    @Override
    public final void setSplashShown(final boolean value) {
        this.screenLockFeatureEnabled.putValue(this, PROPERTIES[24], value);
    }

    /**
     * Reads volume_headset, whose default is the stream 3 volume captured at construction;
     * setRetryCountValue writes it.
     */
    @Override
    public final int getOsVersion() {
        return this.volumeHeadset.getValue(this, PROPERTIES[49]);
    }

    /**
     * Reads NEED_TO_SHOW_NETWORK_SWITCH_DIALOG, default true, as set by setSyncEnabled.
     */
    @Override
    public final boolean isAutoUpdateEnabled() {
        return this.needToShowNetworkSwitchDialog.getValue(this, PROPERTIES[14]);
    }

    /**
     * Reads splashScreenDisappeared, default 0L, written by setResumeTime.
     */
    @Override
    public final long getServerTimeOffset() {
        return this.splashScreenDisappeared.getValue(this, PROPERTIES[68]);
    }

    /**
     * Reads volume_model_headset, written by setPlayerSkin.
     */
    @Override
    public final String getBrand() {
        return this.volumeModelHeadset.getValue(this, PROPERTIES[102]);
    }

    /**
     * Reads CLIENT_ID_PREFERENCE_KEY; setCurrentDeviceId is the setter for the same key.
     */
    @Override
    public final String getClientId() {
        return this.clientId.getValue(this, PROPERTIES[74]);
    }

    /**
     * Reads pref_force_enabled_permissions, default "".
     */
    @Override
    public final String getHomeScreen() {
        return this.forceEnabledPermissions.getValue(this, PROPERTIES[80]);
    }

    /**
     * Writes user_do_logout; isPersonalizedAds reads it.
     */
    @Override
    public final void setNightMode(final boolean value) {
        this.userDoLogout.putValue(this, PROPERTIES[34], value);
    }

    /**
     * Writes volume_phone, whose default was the stream 3 volume at construction.
     */
    @Override
    public final void setTextSize(final int value) {
        this.volumePhone.putValue(this, PROPERTIES[51], value);
    }

    /**
     * Writes CLIENT_ID_PREFERENCE_KEY, so getClientId returns this value.
     */
    @Override
    public final void setCurrentDeviceId(final String value) {
        this.clientId.setValue(this, PROPERTIES[74], value);
    }

    /**
     * Reads LANDING_COMPLETED_UK, written by setEncryptionEnabled.
     */
    @Override
    public final boolean isOptedIn() {
        return this.landingCompletedUK.getValue(this, PROPERTIES[37]);
    }

    /**
     * Writes user_remove_account; isKidsMode reads it.
     */
    @Override
    public final void setSoundEnabled(final boolean value) {
        this.userRemovedAccount.putValue(this, PROPERTIES[35], value);
    }

    /**
     * Reads USER_INTERACTED_WITH_OPT_IN_DIALOG, written by setHapticFeedback; it does not follow
     * isLoggedIn, which reads LANDING_COMPLETED_CH.
     */
    @Override
    public final boolean isSignedIn() {
        return this.userInteractedWithOptInDialog.getValue(this, PROPERTIES[41]);
    }

    /**
     * Reads SUBSCRIPTION_STATE, default true, written by setAutoSubtitles.
     */
    @Override
    public final boolean isVerified() {
        return this.subscriptionApplied.getValue(this, PROPERTIES[32]);
    }

    /**
     * Stores the value under VIRTUAL_PROFILE_ID; getPreferredQuality returns it.
     */
    @Override
    public final void setLocale(final String value) {
        this.teltaRelId.setValue(this, PROPERTIES[100], value);
    }

    /**
     * Stores the value under volume_model_headset; getBrand returns it.
     */
    @Override
    public final void setPlayerSkin(final String value) {
        this.volumeModelHeadset.setValue(this, PROPERTIES[102], value);
    }

    /**
     * Reads IS_DEVICE_PROVISIONED, written by setNotificationsEnabled.
     */
    @Override
    public final boolean isGeoBlocked() {
        return this.deviceProvisioned.getValue(this, PROPERTIES[40]);
    }

    /**
     * Reads the rate-voted flag it shares with isRatingShown; setRatingShown and setWifiOnly both
     * write it, so all four methods see one value.
     */
    @Override
    public final boolean isConsentShown() {
        return this.preferenceRateVoted.getValue(this, PROPERTIES[22]);
    }

    /**
     * Reads PREFERENCE_RATE_VOTED-preference_rate_voted, the key setRatingShown writes.
     */
    @Override
    public final boolean isRatingShown() {
        return this.preferenceRateVoted.getValue(this, PROPERTIES[22]);
    }

    /**
     * Writes the same key as setWifiOnly; whichever of the two runs later decides what
     * isRatingShown and isConsentShown return.
     */
    @Override
    public final void setRatingShown(final boolean value) {
        this.preferenceRateVoted.putValue(this, PROPERTIES[22], value);
    }

    /**
     * Writes IS_STARTUP_TIME_SENDED; isRemoteConfigLoaded reads it, isAdsConsentGiven does not.
     */
    @Override
    public final void setAdsConsent(final boolean value) {
        this.startupTimeSended.putValue(this, PROPERTIES[31], value);
    }

    /**
     * Writes the "EPG zoom scale" float; getVolume returns it.
     */
    @Override
    public final void setBrightness(final float value) {
        this.epgZoomScale.putValue(this, PROPERTIES[42], value);
    }

    /**
     * Stores the value under languageIdAudio; getEnvironment returns it.
     */
    @Override
    public final void setLastQuery(final String value) {
        this.playerAudioId.setValue(this, PROPERTIES[91], value);
    }

    /**
     * Reads outage_start_time, written by setBufferDuration.
     */
    @Override
    public final long getLastFetchTime() {
        return this.outageStartTime.getValue(this, PROPERTIES[63]);
    }

    /**
     * Reads volume_model_chromecast, written by setTrackingId.
     */
    @Override
    public final String getDeviceId() {
        return this.volumeModelChromecast.getValue(this, PROPERTIES[101]);
    }

    /**
     * Reads COACH_MARK_SHORT_TERM_SELECTED, default false.
     */
    @Override
    public final boolean isRooted() {
        return this.coachmarkShortTermSelected.getValue(this, PROPERTIES[2]);
    }

    /**
     * Stores the value under last_locale_name in place of the locale display-name default;
     * getLastError reads it.
     */
    @Override
    public final void setCampaignId(final String value) {
        this.lastLocale.setValue(this, PROPERTIES[83], value);
    }

    /**
     * Reads PLAYER_BACKGROUND_RED_SELECTED, default false.
     */
    @Override
    public final boolean isSubtitleOn() {
        return this.playerRedBackgroundSelected.getValue(this, PROPERTIES[18]);
    }

    /**
     * Writes the same rate-voted flag as setRatingShown, so it also changes isRatingShown and
     * isConsentShown.
     */
    @Override
    public final void setWifiOnly(final boolean value) {
        this.preferenceRateVoted.putValue(this, PROPERTIES[22], value);
    }

    /**
     * Reads PREF_DEFAULT_EOS_BOX_ID, written by setRegionCode.
     */
    @Override
    public final String getStoreRegion() {
        return this.defaultEosBoxId.getValue(this, PROPERTIES[79]);
    }

    /**
     * Writes outage_call_time; getCacheTimestamp reads it.
     */
    @Override
    public final void setSyncInterval(final long value) {
        this.outageCallTime.putValue(this, PROPERTIES[61], value);
    }

    /**
     * Reads PLAYER_AUDIO_PREF_KEY, written by setServerUrl.
     */
    @Override
    public final String getPlaybackToken() {
        return this.playerAudioKey.getValue(this, PROPERTIES[92]);
    }

    /**
     * Reads selected_language, written by setAppVersion.
     */
    @Override
    public final String getPlatform() {
        return this.globalAppLanguage.getValue(this, PROPERTIES[81]);
    }

    /**
     * Writes SUBSCRIPTION_STATE, default true; isVerified reads it.
     */
    @Override
    public final void setAutoSubtitles(final boolean value) {
        this.subscriptionApplied.putValue(this, PROPERTIES[32], value);
    }

    /**
     * Writes SHOW_ONLY_PLAYABLE_STATE, the key setShowPlayableOnly also writes; isBiometricEnabled
     * and isShowPlayableOnly see whichever call ran last.
     */
    @Override
    public final void setLiveMode(final boolean value) {
        this.showOnlyPlayableApplied.putValue(this, PROPERTIES[26], value);
    }

    /**
     * Reads SHOW_ONLY_PLAYABLE_STATE, the key setShowPlayableOnly writes.
     */
    @Override
    public final boolean isShowPlayableOnly() {
        return this.showOnlyPlayableApplied.getValue(this, PROPERTIES[26]);
    }

    /**
     * Same key and effect as setLiveMode.
     */
    @Override
    public final void setShowPlayableOnly(final boolean value) {
        this.showOnlyPlayableApplied.putValue(this, PROPERTIES[26], value);
    }

    /**
     * Writes LAST_CUSTOMER_SESSION_INVALIDATION_TIME, which both getSessionStart and
     * getAutoplayDelay return.
     */
    @Override
    public final void setSessionStart(final long value) {
        this.lastCustomerSessionInvalidationTime.putValue(this, PROPERTIES[57], value);
    }

    /**
     * Writes pref_last_version; getRetryCount reads it.
     */
    @Override
    public final void setLayoutMode(final int value) {
        this.lastVersion.putValue(this, PROPERTIES[45], value);
    }

    /**
     * Reads IS_SHOW_TRANSIFEX_KEYS, default false.
     */
    @Override
    public final boolean isTrialActive() {
        return this.showTransifexKeys.getValue(this, PROPERTIES[28]);
    }

    /**
     * Writes the password_time long.
     */
    @Override
    public final void setLastRunTime(final long value) {
        this.passwordLockoutEndTime.putValue(this, PROPERTIES[65], value);
    }

    /**
     * Reads SCREENLOCK_UNLOCKING_METHOD_ENABLED, written by setHdrEnabled.
     */
    @Override
    public final boolean isAdTrackingAllowed() {
        return this.screenLockUnlockingMethodEnabled.getValue(this, PROPERTIES[25]);
    }

    /**
     * Writes the adultPin_time long.
     */
    @Override
    public final void setSplashDuration(final long value) {
        this.adultPinLockoutEndTime.putValue(this, PROPERTIES[55], value);
    }

    /**
     * Reads opt_in_flow_state_key, written by setMaxBitrate.
     */
    @Override
    public final int getPreviousPosition() {
        return this.optInFlowStateKey.getValue(this, PROPERTIES[47]);
    }

    /**
     * Reads IS_SLEEPTIMER_REDUCED, default false.
     */
    @Override
    public final boolean isPinSet() {
        return this.sleeptimerReduced.getValue(this, PROPERTIES[29]);
    }

    /**
     * Reads COACH_MARK_SHORT_TERM_DELAY, the int built with default 5.
     */
    @Override
    public final int getLanguageIndex() {
        return this.coachmarkShortTermDelay.getValue(this, PROPERTIES[53]);
    }

    /**
     * Deletes one raw key with commit rather than the apply that putValue uses, so the file is
     * written before this returns; commit's boolean result is dropped, so a failed write is not
     * reported. Afterwards getValue for that key returns whatever default it is given.
     */
    @Override
    public final void remove(final String key) {
        final SharedPreferences.Editor edit = this.preferences.getValue().edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * Reads PLAYER_SUBS_VOD_PREF_KEY, written by setDisplayName.
     */
    @Override
    public final String getStoredSecret() {
        return this.playerVodSubsKey.getValue(this, PROPERTIES[95]);
    }

    /**
     * Stores the value under UserStationIds; getUserSegment returns it.
     */
    @Override
    public final void setPreferredAudio(final String value) {
        this.userStationIds.setValue(this, PROPERTIES[105], value);
    }

    /**
     * Stores the value under volume_model_chromecast; getDeviceId returns it.
     */
    @Override
    public final void setTrackingId(final String value) {
        this.volumeModelChromecast.setValue(this, PROPERTIES[101], value);
    }

    /**
     * Reads LAST_USER_LOGOUT_TIME, written by setLastSyncTime.
     */
    @Override
    public final long getExpiryTime() {
        return this.lastUserLogoutTime.getValue(this, PROPERTIES[60]);
    }

    /**
     * Writes the battery-optimization do-not-show flag; isAutoSubtitleEnabled reads it.
     */
    @Override
    public final void setHapticsOn(final boolean value) {
        this.batteryOptimizationDialogDoNotShowAgain.putValue(this, PROPERTIES[5], value);
    }

    /**
     * Writes norvaRen_time, a long built with default 0L.
     */
    @Override
    public final void setFirstOpenTime(final long value) {
        this.norvaRenLockoutEndTime.putValue(this, PROPERTIES[64], value);
    }

    /**
     * Writes BANDWIDTH_3G in place of its 4000000 default; getPinAttempts reads it.
     */
    @Override
    public final void setAgeLimit(final int value) {
        this.bandWidth3G.putValue(this, PROPERTIES[44], value);
    }

    /**
     * Reads com.ralrevex.orionandroid.widgets.IS_FIRST_SESSION_UPDATE, built with default true;
     * setRememberMe writes the same key.
     */
    @Override
    public final boolean isAgeVerified() {
        return this.firstSessionUpdate.getValue(this, PROPERTIES[10]);
    }

    /**
     * Reads user_do_login; setSecureMode and setLoginInProgress both write it, with the same
     * effect.
     */
    @Override
    public final boolean isDownloaded() {
        return this.userDoLogin.getValue(this, PROPERTIES[33]);
    }

    /**
     * Reads norvaRen_status; unlike most strings here its default is not "" but the
     * CredentialsStatus.UNLOCKED value.
     */
    @Override
    public final String getCurrentUserId() {
        return this.norvaRenStatus.getValue(this, PROPERTIES[89]);
    }

    /**
     * Reads last_locale_name, whose default is the default locale's display name at construction;
     * setCampaignId writes it.
     */
    @Override
    public final String getLastError() {
        return this.lastLocale.getValue(this, PROPERTIES[83]);
    }

    /**
     * Reads IS_LISTING_SHORT_OPTIMIZATION_DISABLED, written by setFullscreenAllowed.
     */
    @Override
    public final boolean isDeveloperMode() {
        return this.listingShortOptimizationDisabled.getValue(this, PROPERTIES[13]);
    }

    /**
     * Writes user_do_login, exactly as setLoginInProgress does; IS_PLAYER_SECURE_MODE_ENABLED is
     * left unchanged.
     */
    @Override
    public final void setSecureMode(final boolean value) {
        this.userDoLogin.putValue(this, PROPERTIES[33], value);
    }

    /**
     * Writes user_do_login, the key isDownloaded reads.
     */
    @Override
    public final void setLoginInProgress(final boolean value) {
        this.userDoLogin.putValue(this, PROPERTIES[33], value);
    }

    /**
     * Reads pref_is_automation_enabled, default false.
     */
    @Override
    public final boolean isUpdateAvailable() {
        return this.automationEnabled.getValue(this, PROPERTIES[20]);
    }

    /**
     * Returns CHROMECAST_ID_PREF as a plain string; nothing here parses it.
     */
    @Override
    public final String getSettingsJson() {
        return this.chromecastId.getValue(this, PROPERTIES[73]);
    }

    /**
     * Writes the first-session flag, whose default is true; isAgeVerified reads it.
     */
    @Override
    public final void setRememberMe(final boolean value) {
        this.firstSessionUpdate.putValue(this, PROPERTIES[10], value);
    }

    /**
     * Reads VIRTUAL_PROFILE_ID, written by setLocale.
     */
    @Override
    public final String getPreferredQuality() {
        return this.teltaRelId.getValue(this, PROPERTIES[100]);
    }

    /**
     * Reads lastBackOffice, whose default is the literal "default"; setRegistrationId writes it.
     */
    @Override
    public final String getFeatureFlags() {
        return this.lastBackOffice.getValue(this, PROPERTIES[82]);
    }

    /**
     * True while a SelsaLia widget is placed on a home screen (no stored flag: asks AppWidgetManager).
     */
    @Override
    public final boolean isWidgetEnabled() {
        // getAppWidgetIds returns the ids bound to that provider, so length > 0 holds for one or
        // more placed instances; the system is asked on each call and nothing is stored.
        return AppWidgetManager.getInstance(appContext).getAppWidgetIds(new ComponentName(appContext, SelsaLiaWidgetProvider.class)).length > 0;
    }

    /**
     * Returns the WELCOME_VIDEO_PROGRESS int set by setPlaybackQuality, separate from
     * isWidgetEnabled's system query, so the two can disagree.
     */
    @Override
    public final int getWidgetCount() {
        return this.welcomeVideoProgress.getValue(this, PROPERTIES[52]);
    }

    /**
     * Writes IS_LISTING_SHORT_OPTIMIZATION_DISABLED; isDeveloperMode reads it.
     */
    @Override
    public final void setFullscreenAllowed(final boolean value) {
        this.listingShortOptimizationDisabled.putValue(this, PROPERTIES[13], value);
    }

    /**
     * Writes visitor.segment; getVersionCode reads it.
     */
    @Override
    public final void setAspectRatio(final int value) {
        this.visitorSegment.putValue(this, PROPERTIES[48], value);
    }

    /**
     * Stores the value under lastBackOffice in place of its "default" default; getFeatureFlags
     * returns it.
     */
    @Override
    public final void setRegistrationId(final String value) {
        this.lastBackOffice.setValue(this, PROPERTIES[82], value);
    }

    /**
     * Writes CAN_USE_3G; isOnline reads it.
     */
    @Override
    public final void setRatingEnabled(final boolean value) {
        this.canUse3G.putValue(this, PROPERTIES[0], value);
    }

    /**
     * Returns the stored CAN_USE_3G flag, default false, not a live network check.
     */
    @Override
    public final boolean isOnline() {
        return this.canUse3G.getValue(this, PROPERTIES[0]);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // checked Exception from putValue or getValue leaves without a throws clause. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(...) so the compiler treats that branch as ending there.
        throw (T) thrown;
    }

    /**
     * Reads PENDING_DEEP_LINK, default ""; being in SharedPreferences, it outlives the process
     * until setPendingDeepLink stores another value.
     */
    @Override
    public final String getPendingDeepLink() {
        return this.pendingDeepLink.getValue(this, PROPERTIES[109]);
    }

    /**
     * Writes through the string delegate's setValue; storing "" makes the key equal its default,
     * which readers can treat as no link pending.
     */
    @Override
    public final void setPendingDeepLink(final String value) {
        this.pendingDeepLink.setValue(this, PROPERTIES[109], value);
    }

    /**
     * Set once a layout tab is first created; nothing reads it yet.
     */
    @Override
    public final void setLayoutOpened(final boolean value) {
        this.layoutOpened.putValue(this, PROPERTIES[110], value);
    }
}
