package com.ralrevex.orionandroid.horizonconfig.util;

import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;

/**
 * Country checks on the stored country code.
 */
public final class SettingsUtil {

    private SettingsUtil() {
    }

    /**
     * True when the stored country code is "de" (any case); false when none is stored.
     */
    public static boolean isDe() {
        return "de".equalsIgnoreCase(HorizonConfig.getInstance().getCountryCode());
    }
}
