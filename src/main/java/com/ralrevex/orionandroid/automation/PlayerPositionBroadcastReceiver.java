package com.ralrevex.orionandroid.automation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the request to store the player position and starts the task that writes it.
 */
final class PlayerPositionBroadcastReceiver extends BroadcastReceiver {

    private final PlayerAutomationTesting testing;

    PlayerPositionBroadcastReceiver(PlayerAutomationTesting testing) {
        this.testing = testing;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PlayerAutomationTesting.BROADCAST_CURRENT_PLAYER_POSITION_TO_LOGCAT.equals(intent.getAction())) {
            PlayerAutomationTesting.startAutomationTask(testing);
        }
    }
}
