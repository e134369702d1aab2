/*
 * Chooses, on each get() call, which bookmark ItemService to build. It returns a
 * BookmarkRepositoryImpl using executorServiceFactory and the profile manager when the content
 * capabilities report connected, and otherwise a BookmarkRepository using the separate
 * executorService.
 */
package app.bookmarks2;

import app.bookmarks3.BookmarkRepository;
import app.profiles2.ProfileManager;
import app.session5.AccountCapabilities;
import concurrency.ExecutorProvider;
import data.bookmark.BookmarkRepositoryImpl;
import itemrepository.CastEventSource;
import itemrepository.ItemService;

public final class SyncStrategyProvider implements CastEventSource {
    public final AccountCapabilities appConfig;
    public final ExecutorProvider executorServiceFactory;
    public final ProfileManager activeProfileHolder;
    public final ExecutorProvider executorService;

    public SyncStrategyProvider(
            AccountCapabilities appConfig,
            ExecutorProvider executorServiceFactory,
            ProfileManager activeProfileHolder,
            ExecutorProvider executorService) {
        this.appConfig = appConfig;
        this.executorServiceFactory = executorServiceFactory;
        this.activeProfileHolder = activeProfileHolder;
        this.executorService = executorService;
    }

    @Override
    public ItemService get() {
        // The choice is made per call and never cached, so a capability change affects only
        // services created afterwards, while earlier instances keep their kind.
        if (appConfig.getContentCapabilities().isConnected()) {
            return new BookmarkRepositoryImpl(executorServiceFactory, activeProfileHolder);
        }
        return new BookmarkRepository(executorService);
    }

}
