/*
 * Connects an EPG grid view to broadcast-driven automation. mReceiver is a
 * GridTimeBroadcastReceiver bound to this object, and getIntentFilter gives it its only action,
 * BROADCAST_CURRENT_BUTTON_LOG. startAutomationTask runs a GridAutomationTask on its own thread.
 */
package com.ralrevex.orionandroid.automation;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.annotation.RequiresPermission;

import com.ralrevex.orionandroid.ui.epg.grid.view.EpgGridView;

public class GridAutomationTesting {

    public static final String TIME_BUTTON_JSON = "timebutton.json";
    public static final String BROADCAST_CURRENT_BUTTON_LOG =
            "broadcast_current_button_to_logcat";
    /**
     * May be null, in which case startAutomationTask starts no thread.
     */
    final EpgGridView gridView;

    /**
     * The annotation marks this receiver as needing external-storage write permission; the
     * annotation does not grant that permission.
     */
    @RequiresPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    public BroadcastReceiver mReceiver = new GridTimeBroadcastReceiver(this);

    // Runs the automation task on a low-priority background thread.
    static void startAutomationTask(GridAutomationTesting testing) {
        if (testing.gridView != null) {
            Thread thread = new Thread(new GridAutomationTask(testing));
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }
    }

    public GridAutomationTesting(EpgGridView gridView) {
        this.gridView = gridView;
    }

    public IntentFilter getIntentFilter() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(BROADCAST_CURRENT_BUTTON_LOG);
        return intent;
    }

}
