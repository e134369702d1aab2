/*
 * Unit of work run through the runtime's Transactor. It records the event for the request with the
 * work scheduler, then asks the uploader to upload for that same request, and returns null as its
 * result.
 */
package app.transport.runtime;

import transport.AdvancedRecordingDetailsState;
import transport.TransportEvent;

import app.transaction.Transactor;

public final class PersistEventTransaction implements Transactor.Task {
    public final TransportRuntime runtime;
    public final AdvancedRecordingDetailsState request;
    public final TransportEvent event;

    @Override
    public Object execute() {
        TransportRuntime runtime = this.runtime;
        AdvancedRecordingDetailsState request = this.request;
        TransportEvent event = this.event;
        // The event is recorded before the upload is requested.
        runtime.workScheduler.recordEvent(request, event);
        runtime.uploader.upload(request, 1);
        return null;
    }

    public PersistEventTransaction(TransportRuntime runtime, AdvancedRecordingDetailsState request, TransportEvent event) {
        this.runtime = runtime;
        this.request = request;
        this.event = event;
    }
}
