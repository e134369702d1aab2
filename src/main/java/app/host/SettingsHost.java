package app.host;

/**
 * A phone activity that hosts settings pages. ParentalControlFragment tells it when the
 * parental-control settings replace the PIN entry.
 */
public interface SettingsHost {
    void onParentalControlSettingsOpened();
}
