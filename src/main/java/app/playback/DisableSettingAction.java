/*
 * Kotlin no-argument function that, when invoked, turns the rating setting off through
 * setRatingEnabled(false); StreamingDialogTask passes it as the streaming dialog's cancel action.
 */
package app.playback;

import app.settings.SettingsStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DisableSettingAction extends rf0.Lambda implements Function0 {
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
