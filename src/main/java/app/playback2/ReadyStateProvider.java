/*
 * Contract with one query that reports readiness as a boolean.
 */
package app.playback2;

public interface ReadyStateProvider {

    boolean isReady();
}
