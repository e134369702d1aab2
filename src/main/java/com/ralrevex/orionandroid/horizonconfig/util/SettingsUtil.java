package com.ralrevex.orionandroid.horizonconfig.util;

import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.cq5.JcrContent;

/**
 * Country checks on the stored country code, and the CQ5 settings flags the settings screens read.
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

    /**
     * The CQ5 allowParentalSettingsChange flag; true when no CQ5 content or no value is stored.
     */
    public static boolean isParentalSettingsChangeEnabled() {
        JcrContent jcrContent = HorizonConfig.getInstance().getCq5().getJcrContent();
        Boolean allowed = jcrContent == null ? null : jcrContent.isAllowParentalSettingsChange();
        return allowed == null || allowed;
    }

    /**
     * The CQ5 allowPINChange flag; false when no CQ5 content is stored.
     */
    public static boolean isPinChangeEnabled() {
        JcrContent jcrContent = HorizonConfig.getInstance().getCq5().getJcrContent();
        return jcrContent != null && jcrContent.isAllowPinChange();
    }
}
