/*
 * Provider run when an entry is removed. It clears the key from the asset manager's
 * pending-removal set and then returns fetchById for that key from the owning repository.
 */
package app.offline3;

import offline.OfflineAssetManager;

public final class RemoveEntrySupplier implements callbacks2.Provider {
    public final AbstractDownloadRepository.EngineEventObserver repository;
    public final String key;

    @Override
    public final Object get() {
        AbstractDownloadRepository.EngineEventObserver observer = repository;
        // The removal runs before the fetch, so the key is no longer pending when fetchById runs.
        String key = this.key;
        ((OfflineAssetManager) observer.owner.assetProvider).pendingRemovalIds.remove(key);
        return observer.owner.fetchById(key);
    }

    public RemoveEntrySupplier(AbstractDownloadRepository.EngineEventObserver repository, String key) {
        this.repository = repository;
        this.key = key;
    }
}
