package app.watchtv;

import app.media.model.ProgramItem;

/**
 * Where a programme tile loader's details requests end: the loaded details go into the loader's
 * tile cache, and publish hands the loader's tiles to its subscribers again.
 */
public final class FeedContentProvider {
    public final ProgramTileLoader loader;

    public FeedContentProvider(ProgramTileLoader loader) {
        this.loader = loader;
    }

    public void put(String listingId, ProgramItem details) {
        synchronized (loader.tileCache) {
            loader.tileCache.V.put(listingId, details);
        }
    }

    /** A failed reload publishes nothing. */
    public void publish() {
        try {
            loader.sendResultToSubscribers(loader.execute());
        } catch (Exception ignored) {
        }
    }
}
