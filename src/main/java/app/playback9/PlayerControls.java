/*
 * Sets mute, fullscreen and release on a player, and reports whether it is playing and live.
 */
package app.playback9;

public interface PlayerControls {

    void setMuted(boolean muted);

    boolean isPlaying();

    boolean isLive();

    void release();

    void setFullscreen(boolean fullscreen);
}
