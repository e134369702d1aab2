package com.ralrevex.orionandroid.inAppFlow.utils;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;

/**
 * Remembers, per country, that the in-app flow's landing page was gone through, so sign-in
 * shows it only once for each country.
 */
public final class LandingUtils {

    private static final String LANDING_COMPLETED = "landing_completed_";

    private LandingUtils() {
    }

    public static void setLandingCompleted() {
        PreferenceHelper.set(LANDING_COMPLETED + HorizonConfig.getInstance().getCountryCode(), true);
    }

    public static boolean isLandingCompletedForCurrentCountry() {
        return PreferenceHelper.getBoolean(LANDING_COMPLETED + HorizonConfig.getInstance().getCountryCode(), false);
    }
}
