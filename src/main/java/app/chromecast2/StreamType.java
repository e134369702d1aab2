/*
 * Distinguishes live from buffered streams for the media and request classes.
 */
package app.chromecast2;

public enum StreamType {
	LIVE,
	BUFFERED
}
