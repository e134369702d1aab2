/*
 * Handles startup-timing automation. mReceiver is a StartupTimeBroadcastReceiver bound to this
 * object, and it listens for the action_loading_time broadcast. startAutomationTask passes two
 * time values to a StartupAutomationTask on its own thread, without any null check.
 */
package com.ralrevex.orionandroid.automation;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public class StartupAutomationTesting {

    public BroadcastReceiver mReceiver = new StartupTimeBroadcastReceiver(this);

    // Runs the automation task on a low-priority background thread.
    static void startAutomationTask(StartupAutomationTesting testing, double firstTime, double secondTime) {
        Thread thread = new Thread(new StartupAutomationTask(testing, firstTime, secondTime));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public IntentFilter getIntentFilter() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("action_loading_time");
        return intent;
    }

}
