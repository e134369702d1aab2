/*
 * Three places a cast error can be reported from.
 */
package app.cast.error;

public enum CastErrorSource {
    CAST_STATUS_CODE,
    MEDIA_STATUS,
    OESP
}
