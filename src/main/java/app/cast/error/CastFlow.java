/*
 * Three stages, held in CastDomainError's allocate field.
 */
package app.cast.error;

public enum CastFlow {
    MEDIA_STATE,
    START_CALL_BACK,
    SESSION,
}
