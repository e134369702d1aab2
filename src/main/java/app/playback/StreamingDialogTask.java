/*
 * Runnable that shows the streaming dialog. DialogFactory builds it with PlayerLaunchClickListener
 * as the confirm handler, which enables the rating setting and opens the player.
 * DisableSettingAction is the cancel action, which disables that setting. The dialog is handed to
 * DialogController under the tag STREAMING.
 */
package app.playback;

import android.content.Context;

import app.dialog.DialogFactory;
import app.settings.SettingsStore;
import playback.PlayerParams;
import ui.dialog.DialogController;

public final class StreamingDialogTask implements Runnable {
    public final DialogController dialogFacade;

    public final Context context;

    public final PlayerParams playerParams;

    public final SettingsStore settingsPreferences;

    public StreamingDialogTask(DialogController dialogController, Context context, PlayerParams playerParams, SettingsStore settingsStore) {
        this.dialogFacade = dialogController;
        this.context = context;
        this.playerParams = playerParams;
        this.settingsPreferences = settingsStore;
    }

    @Override
    public final void run() {
        // The context must be a androidx.fragment.app.FragmentActivity, or this cast throws ClassCastException.
        androidx.fragment.app.FragmentManager fragmentManager = ((androidx.fragment.app.FragmentActivity) this.context).getSupportFragmentManager();
        DisableSettingAction onCancel = new DisableSettingAction(this.settingsPreferences);
        // The dialog is built on every run, before showIfNotShown decides whether to display it.
        this.dialogFacade.showIfNotShown("STREAMING", fragmentManager, new DialogFactory().createStreamingDialog(
                this.context,
                new PlayerLaunchClickListener(this.settingsPreferences, this.context, this.playerParams),
                onCancel));
    }
}
