/*
 * Empty marker interface between Token2 and ImageToken.
 */
package app.liveimage.tag;

public interface ViewToken extends Token2 {
}
