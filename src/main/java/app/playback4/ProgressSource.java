/*
 * Read-only view of a playback position and its active and paused flags.
 */
package app.playback4;

public interface ProgressSource {

	long getPosition();

	boolean isActive();

	boolean isPaused();

}
