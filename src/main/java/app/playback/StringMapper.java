package app.playback;

/**
 * Maps a string key to the value that should be shown for it.
 */
public interface StringMapper {
    /**
     * LocalizedStringResolver returns the key itself on any miss.
     */
    String resolve(String key);
}
