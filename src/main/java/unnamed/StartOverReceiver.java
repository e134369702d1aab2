package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.PauseChannelControlFragment;

/**
 * The start-over on/off broadcasts PauseChannelControlFragment registers for: they show or hide its
 * start-over button.
 */
public final class StartOverReceiver extends BroadcastReceiver {
    private final PauseChannelControlFragment fragment;

    public StartOverReceiver(PauseChannelControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.ralrevex.orionandroid.Action.ACTION_START_OVER_ON".equals(action)) {
            fragment.setStartOverVisibility(true);
        } else if ("com.ralrevex.orionandroid.Action.ACTION_START_OVER_OFF".equals(action)) {
            fragment.setStartOverVisibility(false);
        }
    }
}
