/*
 * Declares an interface with no members, so implementing types carry it only as a tag.
 */
package app.norvaren;

public interface PinMarker {
}
