/*
 * Answers feature-flag queries through static methods, most of which return fixed values. Two
 * flags depend on their argument. Only the ISO mapping flag holds state, a static field changed
 * through its setter. Callers read the flags directly, and nothing is loaded from elsewhere or
 * cached.
 */
package com.ralrevex.orionandroid.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orion feature switcher with default values.
 */

public final class FeatureSwitcher {

    /**
     * Every member is static, so this instance carries no state of its own.
     */
    public static final FeatureSwitcher INSTANCE = new FeatureSwitcher();

    /**
     * Starts false, so isIsoMappingEnabled reports false until setIsoMappingEnabled(true) is
     * called; all callers share the one value.
     */
    private static boolean isIsoMappingEnabled;

    private FeatureSwitcher() {}

    public static boolean isPromotionalNotificationEnabled() {
        return false;
    }

    public static boolean isBatteryOptimizationEnabled() {
        return false;
    }

    public static boolean isRemoveAllDownloadsEnabled() {
        return false;
    }

    /**
     * Enabled only outside split-screen mode: passing true returns false, and passing false
     * returns true.
     */
    public static boolean isLongPressWithActionMenuEnabled(boolean isSplitScreenModeEnabled) {
        return !isSplitScreenModeEnabled;
    }

    public static boolean isNDHEnabled() {
        return true;
    }

    public static boolean isPelveZoEnabled() {
        return true;
    }

    public static boolean isBackdropGradientCreatedByLayout() {
        return true;
    }

    public static boolean isTermsOptedInEnabled() {
        return true;
    }

    public static boolean isDrateRenCatalogEnabled() {
        return true;
    }

    public static boolean isM4WEnabled() {
        return true;
    }

    public static boolean isReplayOptedInEnabled() {
        return true;
    }

    public static boolean isSelsaLiaOnDeviceLaneEnabled() {
        return true;
    }

    public static boolean isGarriNixSearchMoreActionEnabled() {
        return true;
    }

    public static boolean isCompanionProgressPaddingEnabled() {
        return true;
    }

    public static boolean isLanguageSelectorEnabled() {
        return true;
    }

    public static boolean isRecommendationTitleCardEnabled() {
        return true;
    }
    
    public static boolean isBandwidthEnabled() {
        return true;
    }

    public static boolean isBingeViewingFromTheSameProviderEnabled() { return false; }

    /**
     * Disabled only for the exact, case-sensitive country code "CH"; "ch" or "DE" give true, and a
     * null country throws NullPointerException.
     */
    public static boolean isBingeViewingForReplayAndNdvrEnabled(String currentCountry) {
        Intrinsics.checkNotNullParameter(currentCountry, "currentCountry");
        return !Intrinsics.areEqual(currentCountry, "CH");
    }

    public static boolean isShowPlayableOnlyFilterAvailable() {
        return false;
    }


    public static boolean isShowUltraQualityMessageAvailable() {
        return true;
    }

    public static boolean isReportConvivaToLogs() {
        return false;
    }

    public static boolean isEpgScaleEnabled() { return true; }

    public static boolean isTrendingLineEnabled() { return true; }

    public static boolean isRalriTecEnabled() { return true; }

    public static boolean isLocalRecordingChromecastPushable() { return false; }

    public static boolean isFAQEnable() { return true; }

    public static boolean isPromotionalLanesEnabled() { return true; }

    public static boolean isIsoMappingEnabled() { return isIsoMappingEnabled; }

    public static void setIsoMappingEnabled(boolean isoMappingEnabled) {
        isIsoMappingEnabled = isoMappingEnabled;
    }

    public static boolean isIafEnabled() { return true; }

    public static boolean isVideoLanguageSelectionEnabled() { return true; }

    public static boolean isLiveLabelEnabled() { return true; }
}
