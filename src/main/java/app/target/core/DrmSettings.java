package app.target.core;

/** What ActionClickListener runs on the SDK's queue for a click. */
public interface DrmSettings {
    void handleClick();
}
