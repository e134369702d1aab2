/*
 * Scheduler implementation that holds the collaborators used for sending events: an executor, a
 * backend registry, an uploader, a work scheduler and a Transactor. Each schedule call is handed
 * to the executor as a SchedulingTask, which reads these fields back from the runtime.
 */
package app.transport.runtime;

import transport.AdvancedRecordingDetailsState;
import transport.TransportEvent;
import transport.TransportLogger;

import backends.BackendRegistry;

import persistence.WorkScheduler;

import scheduler.Uploader;

import app.transaction.Transactor;

import core.CastSession;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class TransportRuntime implements Scheduler {
    /**
     * A shared logger named after TransportLogger; SchedulingTask writes its warnings here.
     */
    public static final Logger logger = Logger.getLogger(TransportLogger.class.getName());
    public final Executor executor;
    public final BackendRegistry eventStore;
    public final Transactor guard;
    public final Uploader uploader;
    public final WorkScheduler workScheduler;

    public TransportRuntime(Executor executor, BackendRegistry eventStore, Uploader uploader, WorkScheduler workScheduler, Transactor guard) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.uploader = uploader;
        this.workScheduler = workScheduler;
        this.guard = guard;
    }

    @Override
    public void schedule(AdvancedRecordingDetailsState request, TransportEvent event, CastSession callback) {
        // This returns at once. The lookup, the persistence and the callback all run on whatever
        // thread the executor chooses.
        this.executor.execute(new SchedulingTask(this, request, callback, event));
    }
}
