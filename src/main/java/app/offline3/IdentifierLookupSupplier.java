/*
 * Provider that defers loading an asset's state. get() calls loadAssetState on the queue
 * observer's owning repository with the identifier captured at construction. The work happens only
 * when the provider is asked.
 */
package app.offline3;

import callbacks2.Provider;
import com.briridor.virtuososdk.client.IIdentifier;

public final class IdentifierLookupSupplier implements Provider {
    public final AbstractDownloadRepository.QueueEventObserver repository;
    public final IIdentifier identifier;

    @Override
    public final Object get() {
        AbstractDownloadRepository.QueueEventObserver observer = repository;
        IIdentifier identifier = this.identifier;
        // The owner is reached through the observer at call time, so the current repository state
        // is used.
        return observer.owner.loadAssetState(identifier);
    }

    public IdentifierLookupSupplier(AbstractDownloadRepository.QueueEventObserver repository, IIdentifier identifier) {
        this.repository = repository;
        this.identifier = identifier;
    }
}
