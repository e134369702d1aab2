/*
 * Fixed player errors, each pairing a numeric code with a message, all reported in the PLAYER
 * category; AppUtils.buildPlayerLogName builds the phase-specific message from the constant and
 * the phase.
 */
package app.license.error;

import app.errors.text.AppUtils;

public enum PlayerError implements CastError {
    /**
     * Only LICENSE_CUSTOM_ERROR (152) and OV_ENGINE_NOT_AUTHENTICATED (10132) have nonzero codes.
     * The other fourteen share 0, so the code alone cannot tell them apart and the constant itself
     * must be compared.
     */
    NO_CONNECTION(0, "No connection"),
    THIRD_PARTY_CHANNEL(0, "Third party channel"),
    LICENSE_CUSTOM_ERROR(152, "License undefined error"),
    BAD_CONNECTION(0, "Bad connection"),
    BAD_CONNECTION_LIMIT(0, "Bad connection limit"),
    STB_OFFLINE(0, "STB offline"),
    OFFLINE_OUT_OF_NETWORK(0, "Offline out of network"),
    OFFLINE_GEO_BLOCKED(0, "Offline geo blocked"),
    OFFLINE_NO_LICENSE(0, "Offline no license"),
    OV_ENGINE_NOT_AUTHENTICATED(10132, "Offline engine not authenticated"),
    VIPER_STATE_IS_NOT_HEALTHY(0, "Viper state is not healthy"),
    VIPER_VIEW_NOT_INITIALISED(0, "Viper view not initialised"),
    INVALID_CACHE_OR_SIGNATURE(0, "Viper. Invalid cache or signature"),
    INVALID_INITIAL_DATA(0, "Viper. Invalid initial data"),
    SECURITY_LEVEL_DOWNGRADED_PLAYBACK_FAILED(0, "Security level downgraded, playback failed"),
    /**
     * Both security-level constants share code 0 and differ only by message: one reports failed
     * playback, the other started playback.
     */
    SECURITY_LEVEL_DOWNGRADE_SUCCESSFUL(0, "Security level downgraded, playback started");

    /**
     * Property "Error Code".
     */
    private final int errorCode;

    /**
     * Property "Error Message".
     */
    private final String errorMessage;

    PlayerError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Property "Error Code".
     */
    @Override
    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns error code.
     */
    public final int getCode() {
        // Returns the same field as getErrorCode, so either can be used.
        return this.errorCode;
    }

    /**
     * Returns error category.
     */
    @Override
    public ErrorCategory getCategory() {
        return ErrorCategory.PLAYER;
    }

    /**
     * Returns error message.
     */
    @Override
    public String getMessage() {
        return this.errorMessage;
    }

    /**
     * Returns a Player-Error log message.
     */
    @Override
    public String getLocalizedMessage(ErrorPhase phase) {
        return AppUtils.buildPlayerLogName(this, phase);
    }

}
