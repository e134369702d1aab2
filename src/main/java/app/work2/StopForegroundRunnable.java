/*
 * Shuts down the foreground service. It removes the notification tied to the dispatcher's current
 * system id, marks the service stopped, leaves foreground state and stops the service.
 */
package app.work2;

import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

import java.util.Objects;

import app.workcore.Logger2;
import app.workcore.SystemIdInfo;

public class StopForegroundRunnable implements Runnable {

    public final SystemForegroundService service;

    public StopForegroundRunnable(SystemForegroundService service) {
        this.service = service;
    }

    @Override
    public void run() {
        SystemForegroundDispatcher dispatcher = service.dispatcher;
        // A missing dispatcher fails here with NullPointerException, before anything is logged or
        // stopped.
        Objects.requireNonNull(dispatcher);
        Logger2.get().debug(SystemForegroundDispatcher.TAG, "Stopping foreground service");
        SystemForegroundDispatcher.Callback callback = dispatcher.callback;
        // Without a registered callback nothing is stopped; the steps below run only when one is
        // set.
        if (callback != null) {
            SystemIdInfo systemIdInfo = dispatcher.systemIdInfo;
            if (systemIdInfo != null) {
                int i = systemIdInfo.systemId;
                SystemForegroundService systemForegroundService = (SystemForegroundService) callback;
                systemForegroundService.stopNotification(i);
                dispatcher.systemIdInfo = null;
            }
            SystemForegroundService systemForegroundService2 = (SystemForegroundService) dispatcher.callback;
            systemForegroundService2.stopped = true;
            Logger2.get().info(SystemForegroundService.TAG, "All commands completed.");
            if (Build.VERSION.SDK_INT >= 26) {
                systemForegroundService2.stopForeground(true);
            }
            // The static instance is cleared before stopSelf, so code that reads it no longer sees
            // this service.
            SystemForegroundService.instance = null;
            systemForegroundService2.stopSelf();
        }
    }
}
