/*
 * Empty marker type; SpannedTextFragment keeps one in its screen field.
 */
package app.error2;

public interface Marker {
}
