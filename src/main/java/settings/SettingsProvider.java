package settings;

/**
 * The settings the EPG grid reads and writes: whether a screen reader is on, and the zoom scale
 * the user left the grid at.
 */
public interface SettingsProvider {
    boolean isScreenReaderEnabled();

    float getEpgScale();

    void setEpgScale(float scale);
}
