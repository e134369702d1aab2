/*
 * Two parameterless boolean queries, isActive and isReady, that implementers answer.
 */
package app.playback.state;

public interface PlaybackStateQuery {
   boolean isActive();
   boolean isReady();
}
