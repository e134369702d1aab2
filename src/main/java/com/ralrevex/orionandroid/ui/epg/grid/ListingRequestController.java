/*
 * Queues listing URLs and limits how many loads run at once. addRequest puts each new URL at the
 * front of pendingRequests, keeps at most twelve, and calls processQueue. processQueue starts a
 * load for pending URLs not yet in loadingRequests until three are active. addRequest and destroy
 * run under lock, and the static accessors hand that lock, the counter and the live lists to other
 * classes.
 */
package com.ralrevex.orionandroid.ui.epg.grid;

import android.app.Activity;
import android.net.Uri;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.utils.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListingLoadCallback;

public class ListingRequestController {

    /**
     * Newest first; processQueue leaves a URL here when it starts it, so loadingRequests is what
     * stops a second start.
     */
    private final List<String> pendingRequests = new ArrayList<>();
    private final List<String> loadingRequests = new ArrayList<>();
    private boolean destroyed = false;
    private Activity activity;
    private ListingRequestController$RefreshListingListener listener;
    /**
     * Guards both lists, the counter and destroyed within addRequest and destroy.
     */
    private volatile Object lock = new Object();
    private int activeRequests = 0;
    private final int maxRequests = 12;


    public ListingRequestController(Activity activity, ListingRequestController$RefreshListingListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static Object getLock(ListingRequestController controller) {
        return controller.lock;
    }

    public static boolean isDestroyed(ListingRequestController controller) {
        return controller.destroyed;
    }

    public static int getActiveRequests(ListingRequestController controller) {
        return controller.activeRequests;
    }

    public static ListingRequestController$RefreshListingListener getListener(ListingRequestController controller) {
        return controller.listener;
    }

    public static List<String> getPendingRequests(ListingRequestController controller) {
        return controller.pendingRequests;
    }

    public static List<String> getLoadingRequests(ListingRequestController controller) {
        return controller.loadingRequests;
    }

    // Returns the count before it is decremented.
    public static int decrementActiveRequests(ListingRequestController controller) {
        return controller.activeRequests--;
    }

    public static void resumeQueue(ListingRequestController controller) {
        controller.processQueue();
    }

    public void addRequest(String url) {
        synchronized (lock) {
            if (destroyed) {
                return;
            }
            // A URL that is already pending is only logged; its place does not change and
            // processQueue is not called.
            if (pendingRequests.contains(url)) {
                Log.xd(this, "onDownloadRequest contains size:" + pendingRequests.size() + " " + activeRequests + " " + url);
            } else {
                Log.xd(this, "onDownloadRequest new size:" + pendingRequests.size() + " " + activeRequests + " " + url);
                // Example: with twelve pending, a new URL goes to index 0, the size becomes 13,
                // and the entry at index 12, the oldest, is dropped.
                pendingRequests.add(0, url);
                if (pendingRequests.size() > maxRequests) {
                    pendingRequests.remove(pendingRequests.size() - 1);
                }
                processQueue();
            }
        }
    }

    public void destroy() {
        // After this, addRequest returns at once, and activity and listener are released.
        synchronized (lock) {
            destroyed = true;
            activity = null;
            listener = null;
        }
    }

    private void processQueue() {
        for (String url : pendingRequests) {
            // Starts loads only while fewer than three are active; maxRequests bounds the pending
            // list, not this count.
            if (activeRequests >= 3) {
                break;
            }
            if (!loadingRequests.contains(url)) {
                loadingRequests.add(url);
                activeRequests++;
                // The URL must carry a numeric byStationId query parameter, or Long.parseLong
                // throws.
                long channelId = Long.parseLong(Uri.parse(url).getQueryParameter("byStationId"));
                // Each load gets a callback that holds this controller, the URL and the channel
                // id.
                DataSourceExecuteHelper.load(activity, false, new ListingLoadCallback(this, url, channelId));
            }
        }
    }
}
