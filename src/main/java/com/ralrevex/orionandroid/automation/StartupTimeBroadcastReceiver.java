package com.ralrevex.orionandroid.automation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the start-up loading times ("action_loading_time") and starts the task that stores
 * them, as app.diagnostics2.PlaybackDiagnostics reads the same broadcast.
 */
final class StartupTimeBroadcastReceiver extends BroadcastReceiver {

    private final StartupAutomationTesting testing;

    StartupTimeBroadcastReceiver(StartupAutomationTesting testing) {
        this.testing = testing;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_loading_time".equals(intent.getAction())) {
            StartupAutomationTesting.startAutomationTask(testing,
                    intent.getDoubleExtra("firstLoadingTime", 0.0), intent.getDoubleExtra("secondLoadingTime", 0.0));
        }
    }
}
