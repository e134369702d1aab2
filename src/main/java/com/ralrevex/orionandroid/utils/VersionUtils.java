package com.ralrevex.orionandroid.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import by.eltafen.android.xcore.preference.PreferenceHelper;

/**
 * Build-level feature switches of this app version (the CQ5 config may still turn a feature off
 * per country) and the installed version.
 */
public class VersionUtils {

    /** The country preference HorizonConfig keeps. */
    private static final String COUNTRY_CODE_PREF = "countryCode";

    protected VersionUtils() {
    }

    public static boolean isChromecastEnabled() {
        return true;
    }

    public static boolean isChromeCastEnabled() {
        return isChromecastEnabled();
    }

    public static boolean isChromeCastReplayEnabled() {
        return isChromecastEnabled();
    }

    public static boolean isChromeCastStartoverEnabled() {
        return isChromecastEnabled();
    }

    public static boolean isShowReplay() {
        return true;
    }

    public static boolean isShowMissed() {
        return true;
    }

    public static boolean isShowMissedProviderStrip() {
        return true;
    }

    public static boolean isShowMoreEpisodes() {
        return true;
    }

    public static boolean isShowAddToWatchList() {
        return true;
    }

    public static boolean isHomeEnabled() {
        return true;
    }

    public static boolean isOnDemandEnabled() {
        return true;
    }

    public static boolean isWatchEnabled() {
        return true;
    }

    public static boolean isMyVideosEnabled() {
        return true;
    }

    public static boolean isMyPrimeEnabled() {
        return true;
    }

    public static boolean isMyPrimePackagesEnabled() {
        return true;
    }

    public static boolean isHelpEnabled() {
        return true;
    }

    public static boolean isWhatsNewEnabled() {
        return true;
    }

    public static boolean isRecommendationEnabled() {
        return true;
    }

    public static boolean isRecommendationsOptedInEnabled() {
        return true;
    }

    public static boolean isReplayOptedInEnabled() {
        return true;
    }

    public static boolean isSkoOptedInEnabled() {
        return true;
    }

    public static boolean isTermsOptedInEnabled() {
        return true;
    }

    public static boolean isBandwidthEnabled() {
        return true;
    }

    public static boolean isStartOverEnable() {
        return true;
    }

    public static boolean isStopForVodEnabled() {
        return true;
    }

    public static boolean isSocialSharingEnabled() {
        return true;
    }

    public static boolean isPelveZoEnabled() {
        return true;
    }

    public static boolean isNDHEnabled() {
        return true;
    }

    public static boolean isM4WEnabled() {
        return true;
    }

    public static boolean isOfflineViewingEnabled() {
        return true;
    }

    public static boolean isCheckBadRecordingsEnabled() {
        return true;
    }

    public static boolean isVideoLanguageSelectionEnabled() {
        return true;
    }

    public static boolean isRemoteControlEnabled() {
        return true;
    }

    public static boolean isPushToTvEnabled() {
        return true;
    }

    public static boolean isVoiceSearchEnabled() {
        return true;
    }

    public static boolean isFullBookmarkMode() {
        return true;
    }

    public static boolean isOutageCheckEnabled() {
        return true;
    }

    public static boolean isBackOfficeEnabled() {
        return true;
    }

    /** Conviva reports to the production account, not to the Touchstone test service. */
    public static boolean isConvivaProdKeyUsed() {
        return true;
    }

    public static boolean isConvivaTouchstoneEnabled() {
        return false;
    }

    /**
     * True for the UK operator, whose country code is GB.
     */
    public static boolean isVirginUK() {
        return "GB".equalsIgnoreCase(PreferenceHelper.getString(COUNTRY_CODE_PREF, null));
    }

    /**
     * The phone settings screen; tablets have their own.
     */
    public static boolean isMobileSettingsEnabled(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static int getCurrentVersion(Context context) {
        return getCurrentVersionCode(context);
    }

    /**
     * The installed version code, 0 if the package can't be read.
     */
    public static int getCurrentVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
