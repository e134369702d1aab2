/*
 * Runnable that carries out one scheduling request on the executor's thread. It looks up the
 * backend named by the request, encodes the event with that backend, persists the encoded event
 * through the runtime's Transactor, and then reports to the callback. The callback receives null
 * on success, or the failure itself.
 */
package app.transport.runtime;

import transport.AdvancedRecordingDetailsState;
import transport.TransportEvent;

import backends.ContentLocatorSqlType;

import java.util.logging.Logger;

import core.CastSession;

import app.util.text.StringHelper;

public final class SchedulingTask implements Runnable {
    public final TransportRuntime runtime;
    public final AdvancedRecordingDetailsState request;
    public final CastSession callback;
    public final TransportEvent event;

    @Override
    public void run() {
        TransportRuntime runtime = this.runtime;
        AdvancedRecordingDetailsState request = this.request;
        CastSession callback = this.callback;
        TransportEvent event = this.event;
        Logger logger = TransportRuntime.logger;
        try {
            ContentLocatorSqlType backend = runtime.eventStore.get(request.getBackendName());
            // For an unknown backend name, a warning is logged, the callback receives an
            // IllegalArgumentException, and nothing is persisted.
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", new Object[]{request.getBackendName()});
                TransportRuntime.logger.warning(message);
                callback.onComplete(new IllegalArgumentException(message));
                return;
            }
            // The encoded event, not the original one, is what gets recorded and uploaded.
            TransportEvent encodedEvent = backend.encode(event);
            runtime.guard.run(new PersistEventTransaction(runtime, request, encodedEvent));
            callback.onComplete(null);
        } catch (Exception exception) {
            TransportRuntime.logger.warning(StringHelper.newBuilder("Error scheduling event ").append(exception.getMessage()).toString());
            callback.onComplete(exception);
        }
    }

    public SchedulingTask(TransportRuntime runtime, AdvancedRecordingDetailsState request, CastSession callback, TransportEvent event) {
        this.runtime = runtime;
        this.request = request;
        this.callback = callback;
        this.event = event;
    }
}
