/*
 * Marker interface refining ViewToken; it declares no members of its own.
 */
package app.liveimage.tag;

public interface ImageToken extends ViewToken {
}
