package app.offline.download;

/**
 * An object whose enabled flag can be read and set.
 */
public interface Toggleable {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
