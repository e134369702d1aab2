package com.ralrevex.orionandroid.automation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the request to store the guide grid's now button and starts the task that writes it.
 */
final class GridTimeBroadcastReceiver extends BroadcastReceiver {

    private final GridAutomationTesting testing;

    GridTimeBroadcastReceiver(GridAutomationTesting testing) {
        this.testing = testing;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GridAutomationTesting.BROADCAST_CURRENT_BUTTON_LOG.equals(intent.getAction())) {
            GridAutomationTesting.startAutomationTask(testing);
        }
    }
}
