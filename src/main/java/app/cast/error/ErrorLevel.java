/*
 * Two severities, WARNING and FATAL, held in the level field of both CastError subclasses.
 */
package app.cast.error;

public enum ErrorLevel {
    WARNING,
    FATAL
}
