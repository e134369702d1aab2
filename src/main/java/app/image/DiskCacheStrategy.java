/*
 * Six named disk cache choices, NONE through HTTP, with no fields or logic.
 */
package app.image;

public enum DiskCacheStrategy {
    NONE,
    SOURCE,
    RESULT,
    ALL,
    AUTOMATIC,
    HTTP;

}
