package com.ralrevex.orionandroid.utils;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.security.ICryptographer;

/**
 * The PIN kept for fingerprint sign-in, stored encrypted with the app's cryptographer, and the
 * switch that turns fingerprint sign-in on.
 */
public final class PinUtils {

    private static final String FINGERPRINT_PIN = "fingerprint_pin";
    private static final String FINGERPRINT_AUTHENTICATION_ENABLED = "fingerprint_authentication_enabled";

    private PinUtils() {
    }

    public static void persistPin(String pin) {
        PreferenceHelper.set(FINGERPRINT_PIN, ICryptographer.Utils.newInstance(ContextHolder.get()).encrypt(pin, null));
    }

    /**
     * Null when no PIN is kept or it can no longer be decrypted.
     */
    public static String retrievePin() {
        String encryptedPin = PreferenceHelper.getString(FINGERPRINT_PIN, null);
        return encryptedPin == null ? null : ICryptographer.Utils.newInstance(ContextHolder.get()).decrypt(encryptedPin, null);
    }

    public static void setFingerprintAuthenticationEnabled(boolean enabled) {
        PreferenceHelper.set(FINGERPRINT_AUTHENTICATION_ENABLED, enabled);
    }

    public static boolean isFingerprintAuthenticationEnabled() {
        return PreferenceHelper.getBoolean(FINGERPRINT_AUTHENTICATION_ENABLED, false);
    }
}
