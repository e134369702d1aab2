/*
 * Relays each list a loader publishes to the owning EpisodeListLoadTask's subscribers; errors are
 * not passed on.
 */
package app.episodes;

import app.task.Subscriber;
import java.util.List;

public final class EpisodeListObserver
        implements Subscriber {

    public final EpisodeListLoadTask owner;

    public EpisodeListObserver(EpisodeListLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object obj) {
        owner.sendResultToSubscribers(
                (List) obj);
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
