/*
 * Fetches a program item for each requested channel id and caches each one in the
 * ProgramTileLoader behind the listener. requestChannel records an id in pendingIds and queues
 * fetchChannel on the background executor. fetchChannel runs the loader synchronously and ends in
 * deliverResult whether the load succeeds or throws an Exception. deliverResult clears the id,
 * publishes a non-null item, then fetches the newest id still pending. The lock guards every check
 * and change of pendingIds across these threads.
 */
package app.watchtv;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data.repository.ContentRepository;
import app.details.viewmodel.MediaMarker;
import app.details.viewmodel.TitleCardLoader;
import app.listing2.ListingPlaybackLoader;
import app.media.model.ProgramItem;
import app.task.Scheduler;
import app.task.TaskFactory;

import functional.c_2;

public class ChannelLoader {

    public final Object lock = new Object();

    public final c_2<ContentRepository> channelRepoLazy = lh0.b_2.B(ContentRepository.class, null, null, 6);

    public final MediaMarker api;

    public ChannelListener listener;

    public List<String> pendingIds;

    public ChannelLoader(final ChannelListener listener) 
    {
        this.pendingIds = new CopyOnWriteArrayList();
        this.listener = listener;
        this.api = this.channelRepoLazy.getValue().getSearchConfig();
    }

    public void fetchChannel(final String channelId) 
    {

        try {
            // If api is null or not a TitleCardLoader this throws, and the catch below delivers
            // null for the id.
            Objects.requireNonNull((TitleCardLoader) api);
            ListingPlaybackLoader loader = new ListingPlaybackLoader(channelId);
            TaskFactory computedExecutor = Scheduler.Executors2.computeOn(loader);
            ProgramItem programItem = (ProgramItem) computedExecutor.createTask().execute();

            deliverResult(channelId, programItem);
        } catch (final Exception unused) {
            deliverResult(channelId, null);
        }
    }

    public void requestChannel(final String requestedId) 
    {
        synchronized (this.lock) {
            // A request for an id that is already pending is dropped, so at most one fetch is
            // queued per pending id.
            if (this.pendingIds.contains(requestedId)) {
                return;
            }
            this.pendingIds.add(requestedId);
            Scheduler.Executors2.backgroundExecutor.execute(() -> fetchChannel(requestedId));
        }
    }

    public final void deliverResult(final String channelId, final ProgramItem channel) 
    {
        String str;
        synchronized (this.lock) {

            this.pendingIds.remove(channelId);
            if (channel != null) 
            {
                // The cast requires the listener to be a CallbackAdapter; any other
                // ChannelListener would throw ClassCastException here.
                final CallbackAdapter callbackAdapter = (CallbackAdapter) this.listener;
                callbackAdapter.target.tileCache.put(channelId, channel);
                callbackAdapter.target.sendResultToSubscribers(callbackAdapter.target.result);
            }

            if (this.pendingIds.isEmpty()) {
                return;
            }
            // continue with the most recently requested pending id
            str = this.pendingIds.get(this.pendingIds.size() - 1);
        }

        // This runs outside the lock, on the thread that delivered; e.g. with pending [a, b, c],
        // delivering a leaves [b, c] and fetches c next.
        fetchChannel(str);
    }

    /**
     * Callback for channel requests.
     */
    public interface ChannelListener 
    {

    }
}
