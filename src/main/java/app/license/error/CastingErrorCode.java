/*
 * Fixed casting errors, each with its own numeric code and message, all in the Chromecast
 * category; AppUtils.buildPlayerLogName builds the phase-specific message from the constant and
 * the phase.
 */
package app.license.error;

import app.errors.text.AppUtils;

public enum CastingErrorCode implements CastError {
    /**
     * Codes 4406 to 4408 are distinct, so getErrorCode identifies a constant here.
     */
    CASTING_IN_POST_PADDING(4406, "Casting is not possible because of replay post padding"),
    CASTING_VIDEO_NOT_AVAILABLE(4407, "Casting not available for some video"),
    CASTING_CHANNEL_NOT_AVAILABLE(4408, "Casting not available for some channel");

    private final int errorCode;
    private final String errorMessage;

    CastingErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getLocalizedMessage(ErrorPhase phase) {
        return AppUtils.buildPlayerLogName(this, phase);
    }

    @Override
    public ErrorCategory getCategory() {
        return ErrorCategory.Chromecast;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }
}
