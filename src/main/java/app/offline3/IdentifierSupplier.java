/*
 * Provider that defers loading one asset. get() calls loadAsset on the engine observer's owning
 * repository with the identifier captured at construction. It returns whatever that repository
 * returns for it.
 */
package app.offline3;

import callbacks2.Provider;
import com.briridor.virtuososdk.client.IIdentifier;

public final class IdentifierSupplier implements Provider {
    public final AbstractDownloadRepository.EngineEventObserver repository;
    public final IIdentifier identifier;

    @Override
    public final Object get() {
        AbstractDownloadRepository.EngineEventObserver observer = repository;
        IIdentifier identifier = this.identifier;
        return observer.owner.loadAsset(identifier);
    }

    public IdentifierSupplier(AbstractDownloadRepository.EngineEventObserver repository, IIdentifier identifier) {
        this.repository = repository;
        this.identifier = identifier;
    }
}
