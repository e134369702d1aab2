/*
 * Callback interface that receives a playback position as a long.
 */
package player.rewind;

public interface RewindPositionListener {
    void onPositionChanged(long pos);
}
