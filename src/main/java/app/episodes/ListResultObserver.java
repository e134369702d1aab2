/*
 * Wraps each episode list the season-episode loader publishes in an episodes-only model and sends
 * it to the owning MediaGroupLoadTask's subscribers. Mask 11 clears the season and the season
 * list; errors are dropped.
 */
package app.episodes;

import app.task.Subscriber;
import java.util.List;

public final class ListResultObserver implements Subscriber {
    public final MediaGroupLoadTask owner;

    public ListResultObserver(MediaGroupLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object obj) {
        owner.sendResultToSubscribers(new CytaDexModel(
                null,
                null,
                (List<EpisodeUiModel>) obj,
                null,
                11));
    }

    @Override
    public void onError(Throwable th) {
    }
}
