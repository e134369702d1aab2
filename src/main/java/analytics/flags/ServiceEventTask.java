/*
 * Defers dispatch of a service event request: when run, it hands the stored request to the event
 * dispatcher reached through the service's V field, on whichever thread executes the task.
 */
package analytics.flags;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final ServiceEventRequest booster;

    public ServiceEventTask(AppMeasurementDynamiteService service, ServiceEventRequest booster) {
        this.service = service;
        this.booster = booster;
    }

    @Override
    public final void run() {
        service.V.getEventDispatcher().dispatch(booster);
    }
}
