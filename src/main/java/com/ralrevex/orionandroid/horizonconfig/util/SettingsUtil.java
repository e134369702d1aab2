package com.ralrevex.orionandroid.horizonconfig.util;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.R;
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

    public static boolean isRO() {
        return "ro".equalsIgnoreCase(HorizonConfig.getInstance().getCountryCode());
    }

    public static boolean isIe() {
        return "ie".equalsIgnoreCase(HorizonConfig.getInstance().getCountryCode());
    }

    /**
     * The screen lock switch of the app preferences (SCREENLOCK_ENABLED, off until set).
     */
    public static boolean isScreenlockFeatureEnabled() {
        return PreferenceHelper.getBoolean("SCREENLOCK_ENABLED", false);
    }

    /**
     * Whether the tablet screens lay their settings and list menus out wide. Nothing in the code
     * names the condition; taken here as the large-screen flag (R.bool.IS_LARGE).
     */
    public static boolean isSettingsListWide() {
        return ContextHolder.get().getResources().getBoolean(R.bool.IS_LARGE);
    }

    /**
     * The customer's box type as Conviva gets it ("No box" without one).
     */
    public static String getBoxTypeForConviva() {
        return org.koin.java.KoinJavaComponent.get(app.session.Customer.class).getBoxTypeLabel();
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
