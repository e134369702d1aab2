/*
 * Narrows another task's WatchTvModel to items whose channel title contains the search query,
 * ignoring case and accents. It filters both its own runs and every result the upstream pushes. It
 * stays subscribed to upstream while it has subscribers and forwards upstream errors.
 */
package app.watchtv;

import app.task.CancellableTask;
import app.task.Subscriber;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;
import com.ralrevex.orionandroid.model.watchtv.WatchTvModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class WatchTvSearchFilter extends ThrowingTask implements Subscriber {

    public final CancellableTask<WatchTvModel> upstream;
    public final String searchQuery;

    public WatchTvSearchFilter(CancellableTask<WatchTvModel> upstream, String query) {
        this.upstream = upstream;
        this.searchQuery = query;
    }

    public final WatchTvModel filterByQuery(WatchTvModel model) {
        List<WatchTvItem> filtered = new ArrayList<>();
        // Both sides are lowercased and stripped of accents; an empty query matches every title.
        String queryString = CommonExtensionsKt.removeAccents(String.valueOf(searchQuery).toLowerCase());
        for (WatchTvItem item : model.getWatchTvItems()) {
            if (CommonExtensionsKt.removeAccents(item.getChannelTitle().toLowerCase()).contains(queryString)) {
                filtered.add(item);
            }
        }

        // Sets the finish time to Long.MAX_VALUE, the value WatchTvLoader.scheduleUpdate treats as
        // no listing end to wait for.
        return new WatchTvModel(
                filtered, model.getFavoriteChannels(), model.isHasEntitledChannels(), Long.MAX_VALUE);
    }

    @Override
    public void onResult(Object o) {
        WatchTvModel model = (WatchTvModel)o;
        sendResultToSubscribers(filterByQuery(model));
    }

    @Override
    public Object executeChecked() throws Exception {
        WatchTvModel model = upstream.execute();
        return filterByQuery(model);
    }

    @Override
    public void onError(Throwable throwable) {
        sendErrorToSubscribers(throwable);
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        super.subscribe(subscriber);
        // Registers itself with upstream so each upstream result arrives in onResult and is
        // filtered before resending.
        upstream.subscribe(this);
    }

    @Override
    public void unsubscribe(Subscriber subscriber) {
        super.unsubscribe(subscriber);
        // Detaches from upstream only when the last subscriber is gone.
        if (getSubscribers().isEmpty()) {
            upstream.unsubscribe(this);
        }
    }
}
