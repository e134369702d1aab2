/*
 * A mode with two values, WARNING and FALLBACK, that has no fields or behaviour of its own.
 */
package app.companion4;

public enum PlaybackFallbackMode {
    WARNING,
    FALLBACK;
}
