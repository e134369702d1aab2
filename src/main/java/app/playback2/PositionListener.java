/*
 * Callback contract that receives the new playback position as an int.
 */
package app.playback2;

public interface PositionListener {

    void onPositionChanged(int position);
}
