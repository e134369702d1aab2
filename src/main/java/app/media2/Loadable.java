/*
 * Marker interface with no members.
 */
package app.media2;

public interface Loadable {
}
