package app.settings;

/**
 * A tablet settings pane that holds a settings page as a child fragment. The page tells it when
 * its content was replaced (ParentalControlFragment, after the PIN is accepted).
 */
public interface SettingsContainerFragment {
    void onContentChanged();
}
