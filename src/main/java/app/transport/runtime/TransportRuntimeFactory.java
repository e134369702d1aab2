/*
 * Provider that assembles a TransportRuntime from an executor, a backend registry, an uploader, a
 * work scheduler and a Transactor, each pulled from its own provider.
 */
package app.transport.runtime;

import backends.BackendRegistry;

import persistence.WorkScheduler;

import scheduler.Uploader;

import app.transaction.Transactor;

import provider3.DependencyProvider;

import java.util.concurrent.Executor;

public final class TransportRuntimeFactory implements DependencyProvider {
    public final DependencyProvider<Executor> executorProvider;

    public final DependencyProvider<BackendRegistry> storeProvider;

    public final DependencyProvider<Uploader> uploaderProvider;

    public final DependencyProvider<WorkScheduler> workSchedulerProvider;

    public final DependencyProvider<Transactor> guardProvider;


    public TransportRuntimeFactory(DependencyProvider<Executor> executorProvider,
                                       DependencyProvider<BackendRegistry> storeProvider,
                                       DependencyProvider<Uploader> uploaderProvider,
                                       DependencyProvider<WorkScheduler> workSchedulerProvider,
                                       DependencyProvider<Transactor> guardProvider
    ) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.uploaderProvider = uploaderProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.guardProvider = guardProvider;
    }

    @Override
    public Object get() {
        // A new runtime is built on each call. The arguments are passed in the constructor's
        // order: executor, registry, uploader, work scheduler, guard.
        return new TransportRuntime(executorProvider.get(), storeProvider.get(), uploaderProvider.get(), workSchedulerProvider.get(), guardProvider.get());
    }
}
