/*
 * Ten kinds of cast error held in CastGeneralError.type, covering PINs, concurrency, device limits
 * and unavailable content.
 */
package app.cast.error;

public enum CastErrorType {
    GENERAL,
    PARENTAL_PIN,
    ADULT_PIN,
    CONCURRENCY,
    DEVICE_LIMIT_REACHED,
    DEVICE_ACTION_LIMIT_REACHED,
    DEVICE_UNREGISTERED,
    CHANNEL_NOT_AVAILABLE,
    VIDEO_NOT_AVAILABLE,
    VIDEO_NOT_AVAILABLE_TIMEOUT
}
