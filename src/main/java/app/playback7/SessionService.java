/*
 * Declares session start and stop, and URL resolution from source, package and start time.
 */
package app.playback7;

public interface SessionService {
    void start();
    void stop();
    String resolveUrl(String sourceUrl, String handlerPackage, long startTimeMs);
}
