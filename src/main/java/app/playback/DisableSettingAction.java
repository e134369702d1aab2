package app.playback;

import app.settings.SettingsStore;
import kotlin.Unit;

/**
 * Cancel action for the streaming dialog; it clears the streaming-confirmed flag.
 */
public final class DisableSettingAction extends rf0.Lambda implements qf0.a {
    public final SettingsStore settingsPreferences;

    public DisableSettingAction(SettingsStore settingsStore) {
        super(0);
        this.settingsPreferences = settingsStore;
    }

    @Override
    public Object invoke() {
        this.settingsPreferences.setRatingEnabled(false);
        return Unit.INSTANCE;
    }
}
