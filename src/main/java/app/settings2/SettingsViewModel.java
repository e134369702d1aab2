/*
 * Holds the settings category as a LiveEvent, which TabletSettingsFragment writes when it chooses
 * a default item; its staged execute step does nothing.
 */
package app.settings2;

import app.livedata.StagedAction;
import app.viewmodel.LiveEvent;

public final class SettingsViewModel extends StagedAction {
    public final LiveEvent<ConfigDefinition> itemsLiveData = new LiveEvent<>();

    @Override // app.livedata.StagedAction
    public void execute() {
    }
}
