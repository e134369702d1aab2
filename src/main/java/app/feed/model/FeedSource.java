package app.feed.model;

/**
 * Where a feed's items come from; its Type picks the feed URL (replay window, a provider's most
 * watched or recently added, or the plain media group feed).
 */
public interface FeedSource {

    enum Type {
        REPLAY_TV, PROVIDER_MOST_WATCHED, PROVIDER_RECENTLY_ADDED, EMPTY
    }
}
