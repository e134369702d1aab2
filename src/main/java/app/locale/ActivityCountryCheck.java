/*
 * Reports whether the device's mobile country ISO differs from a configured country code. Both
 * values are upper-cased with Locale.ENGLISH, so "fr" and "FR" do not count as a mismatch.
 */
package app.locale;

import app.util.CommonExtensionsKt;

import app.query.util.StringUtils;

import java.util.Locale;


import app.kotlin.internal.j;

public final class  ActivityCountryCheck {
    public static final boolean isCountryMismatch(androidx.fragment.app.FragmentActivity activity, String configCountryCode) {
        j.C(activity, "activity");
        j.C(configCountryCode, "configCountryCode");
        // Any network type other than 0 returns false without comparing countries.
        if (CommonExtensionsKt.getNetworkType(activity) != 0) {
            return false;
        }
        String deviceCountry = CommonExtensionsKt.getMobileCountryIso(activity);
        // An empty device country never counts as a mismatch
        return !(deviceCountry.length() == 0 || StringUtils.equalsNullSafe(deviceCountry.toUpperCase(Locale.ENGLISH), configCountryCode.toUpperCase(Locale.ENGLISH)));
    }
}
