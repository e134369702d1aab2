/*
 * Loads listing details on one background thread at a time and passes each result to the callback.
 * add queues an id under the lock and starts a thread only if none is running; that thread then
 * loops through finishLoading, which removes the finished id and, if any remain, loads the one
 * added most recently. pendingIds and loaderThread are shared between callers and the worker and
 * are changed only while holding the lock.
 */
package com.ralrevex.orionandroid.viewmodel.watchtv;

import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.titlecard.ITitleCardViewModelFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class allows to subscribe for loading listing details and receive them one by one
 * And provides priority loading possibility - last loading request will process the first
 */
public class LazyDetailsLoader {

    public interface Callback {
        void onResult(String listingId, ITitleCardDetailsModel listingDetails);
    }

    private final Object lock = new Object();
    private List<String> pendingIds = new CopyOnWriteArrayList<>();
    private Callback callback;
    private final ITitleCardViewModelFactory titleCardViewModelFactory;
    private Thread loaderThread;

    public LazyDetailsLoader(Callback callback) {
        this.callback = callback;
        titleCardViewModelFactory = IViewModelFactory.Impl.get().getTitleCardViewModelFactory();
    }

    /**
     * An id that is already pending is ignored. The new thread loads this first id, and later ids
     * are picked up through finishLoading.
     */
    public void add(final String id) {
        synchronized (lock) {
            if (pendingIds.contains(id)) {
                return;
            }
            pendingIds.add(id);
            if (loaderThread == null) {
                loaderThread = new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                loadDetails(id);
                            }
                        }
                );
                loaderThread.start();
            }
        }
    }

    /**
     * Any exception becomes a null result, which is not passed to the callback, but the chain
     * still moves on to the next pending id.
     */
    final void loadDetails(final String listingId) {
        try {
            ITitleCardDetailsModel listingDetailsWithRecordingsModel = titleCardViewModelFactory.getListingDetailsWithRecordingsModel(listingId).execute();
            finishLoading(listingId, listingDetailsWithRecordingsModel);
        } catch (Exception ignored) {
            finishLoading(listingId, null);
        }
    }

    /**
     * The callback runs on the loader thread while the lock is held. When the queue empties,
     * loaderThread is cleared before returning, so the next add starts a new thread.
     */
    private void finishLoading(final String listingId, ITitleCardDetailsModel listingDetails) {
        String nextId;
        synchronized (lock) {
            pendingIds.remove(listingId);
            if (pendingIds.isEmpty()) {
                loaderThread = null;
            }
            if (listingDetails != null) {
                callback.onResult(listingId, listingDetails);
            }
            if (loaderThread == null) {
                return;
            }
            // Takes the last element, the most recently added id. If A is loading while B and then
            // C are added, C loads after A and B loads last.
            nextId = pendingIds.get(pendingIds.size() - 1);
        }
        loadDetails(nextId);
    }
}
