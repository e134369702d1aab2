/*
 * Contract for a player with FULL and SINGLE modes that takes a source URL and title and reports
 * whether it is active or playing.
 */
package app.player.mode;

public interface PlayerController {
    void applyMode(PlayerMode mode);

    void close();

    boolean isActive();

    boolean isPlaying();

    void reset();

    String resolveUrl(String name);

    void setMode(PlayerMode mode);

    void setSource(String url, String title);

    enum PlayerMode {
        FULL,
        SINGLE
    }
}
