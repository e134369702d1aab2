package com.ralrevex.orionandroid.player.model;

/**
 * The reasons the licence and signing-key requests report. OnLicenseAcquireErrorListener turns
 * each into the player's error code; NONE marks an HTTP error without a reason.
 */
public enum PlayerErrors {
    NONE,
    ADULT_CREDENTIAL,
    ADULT_CREDENTIAL_VERIFICATION,
    PARENTAL_PIN,
    LICENSE,
    CONCURRENCY,
    BLACKOUT,
    OUT_OF_HOME,
    GEO_BLOCKED,
    IP_BLOCKED,
    CONTENT_ID,
    SIGNATURE,
    DEVICE_UNREGISTRED,
    DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED,
    DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED,
    LICENSE_ACQUIRE_CONTENT_ID,
    LICENSE_ACQUIRE_PROHIBITED,
    LICENSE_ACQUIRE_SIGNATURE_INVALID,
    LICENSE_ACQUIRE_LICENSE_INVALID,
    LICENSE_ACQUIRE_UNEXPECTED_RESPONSE,
    LICENSE_ACQUIRE_FAILED_BY_TIMEOUT,
    LICENSE_INFO_UNSUPPORTED_VERSION,
    LICENSE_INFO_SIGNING_KEY_INVALID,
    LICENSE_INFO_UNEXPECTED_RESPONSE,
    LICENSE_INFO_FAILED_BY_TIMEOUT,
    DISCARDED_STREAM,
    UNEXPECTED;

    /**
     * The reason named by a licence error's code. Guess: the code is the constant's name, and a
     * code the app does not know is UNEXPECTED.
     */
    public static PlayerErrors safeValueOf(String code) {
        try {
            return valueOf(code);
        } catch (IllegalArgumentException e) {
            return UNEXPECTED;
        }
    }
}
