/*
 * Wraps registration reads and writes as cancellable tasks, each with a fresh fetcher or writer
 * scheduled on the provider's main executor. No state is kept between calls, so each getCount
 * repeats the full cache-or-network check.
 */
package device.registration;

import app.data.repository.PreferenceSource;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;
import concurrency.ExecutorProvider;

/**
 * Controller is responsible for updating and getting the registration state
 */
public class RegistrationStateController implements PreferenceSource {

    public final ExecutorProvider executorProvider;

    public RegistrationStateController(ExecutorProvider executorProvider) {
        this.executorProvider = executorProvider;
    }

    @Override
    public CancellableTask<Boolean> updateFlag(int registrationState, boolean forceTimestamp) {
        // forceTimestamp is passed on to the writer, which then stamps the current time even when
        // a row already exists.
        return ((TaskFactory) Scheduler.Executors2.of(new RegistrationStateWriter(registrationState, forceTimestamp), executorProvider.getMainExecutor())).createTask();
    }

    @Override
    public CancellableTask<Integer> getCount() {
        return ((TaskFactory) Scheduler.Executors2.of(new RegistrationStateFetcher(), executorProvider.getMainExecutor())).createTask();
    }
}
