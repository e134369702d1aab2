/*
 * Marker interface with no members; implementing types gain no methods from it.
 */
package app.dvr.recordings;

public interface RecordingTypeMarker {
}
