/*
 * On click, turns the rating setting on and then opens PlayerActivity with the stored params,
 * wrapped in Callback click instrumentation. StreamingDialogTask uses it as the streaming dialog's
 * confirm action, the opposite of DisableSettingAction on cancel.
 */
package app.playback;

import android.content.Context;
import android.view.View;

import app.settings.SettingsStore;
import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import playback.PlayerParams;

public final class PlayerLaunchClickListener implements View.OnClickListener {
    public final SettingsStore settingsPreferences;

    public final Context context;

    public final PlayerParams playerParams;

    public PlayerLaunchClickListener(SettingsStore settingsStore, Context context, PlayerParams playerParams) {
        this.settingsPreferences = settingsStore;
        this.context = context;
        this.playerParams = playerParams;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            // The setting is written before the activity starts, so it is already on when
            // PlayerActivity is launched.
            this.settingsPreferences.setRatingEnabled(true);
            PlayerActivity.start(this.context, this.playerParams);
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
