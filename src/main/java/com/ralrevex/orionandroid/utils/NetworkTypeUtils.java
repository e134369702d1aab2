package com.ralrevex.orionandroid.utils;

import android.app.Activity;

import com.ralrevex.orionandroid.ui.helper.TelephonyHelper;

import app.fragment.AppUtilsKt;

/**
 * The network helpers under the name the legacy code imports; all members are inherited.
 */
public final class NetworkTypeUtils extends com.ralrevex.m4w.core.utils.NetworkTypeUtils {

    private NetworkTypeUtils() {
    }

    /**
     * Whether the mobile network the user is on is in the app's country (the network's country code
     * against the "countryCode" preference).
     */
    public static boolean isUserInOwnCountry3G(Activity activity) {
        return AppUtilsKt.isCountry(TelephonyHelper.getNetworkCountryIso(activity));
    }
}
