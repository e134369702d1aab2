/*
 * Read access to a playback item's path, title, language and enabled and selected flags. Only the
 * path is writable.
 */
package playback3;

public interface PlaybackInfo {

    String getPath();

    void setPath(String path);

    String getTitle();

    String getLanguage();

    boolean isEnabled();

    boolean isSelected();
}
