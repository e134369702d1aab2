/*
 * Contract for a startable, stoppable playback session that exposes a set of bookmark ids.
 */
package app.playback.session;

import java.util.Set;

public interface PlaybackSession {
    Set<String> getBookmarkIds();
    
    void clear();
    
    void start();
    
    void stop();
}
