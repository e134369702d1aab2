/*
 * Runs one outage check as a Runnable so it can be handed to an executor. run calls checkOutage
 * with the stored force flag, then reports a true result through onConfirmed and a false one
 * through onDismissed.
 */
package outage;

import app.alerts.NotificationListener;

public final class OutageCheckTask implements Runnable {

    public final OutageMonitorImpl outageMonitor;
    public final boolean forceCheck;
    public final NotificationListener listener;

    public OutageCheckTask(OutageMonitorImpl outageMonitor, boolean forceCheck, NotificationListener listener) {
        this.outageMonitor = outageMonitor;
        this.forceCheck = forceCheck;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final OutageMonitorImpl monitor =  outageMonitor;
        final boolean force = forceCheck;
        final NotificationListener responseListener = listener;

        // A null listener is allowed: the check still runs, including any network call and stored
        // updates, and its result is dropped.
        if (monitor.checkOutage(force)) {
            if (responseListener != null) {
                responseListener.onConfirmed();
            }
        } else {
            if (responseListener != null) {
                responseListener.onDismissed();
            }
        }
    }
}
