/*
 * Provider that defers loading every entry: get() returns loadAll() from the queue observer's
 * owning repository.
 */
package app.offline3;

import callbacks2.Provider;

public final class OfflineStateSupplier implements Provider {
    public final AbstractDownloadRepository.QueueEventObserver repository;

    @Override
    public final Object get() {
        return repository.owner.loadAll();
    }

    public OfflineStateSupplier(AbstractDownloadRepository.QueueEventObserver repository) {
        this.repository = repository;
    }
}
