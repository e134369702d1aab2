package unnamed;

import android.os.Bundle;

import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.ui.epg.grid.ListingRequestController;
import com.ralrevex.orionandroid.xcore.impl.http.AbstractDataSourceListener;

import java.util.List;

/**
 * Loads one queued listing URL for ListingRequestController. When the load ends, done or failed, the URL leaves the
 * controller's queues and a slot is freed for the next pending URL; a finished load also tells the controller's listener
 * that the channel's listings were refreshed. Nothing happens once the controller is destroyed.
 */
public final class ListingLoadCallback extends AbstractDataSourceListener {
    public final ListingRequestController controller;
    public final String url;
    public final long channelId;

    public ListingLoadCallback(ListingRequestController controller, String url, long channelId) {
        this.controller = controller;
        this.url = url;
        this.channelId = channelId;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public long getCacheExpiration() {
        // as ListingCacheHelper's listing pre-cache
        return 54000000L;
    }

    @Override
    public String getProcessorKey() {
        // ListingProcessor.SYSTEM_SERVICE_KEY
        return "xcore:listing:array:processor";
    }

    @Override
    public String getDataSourceKey() {
        return "xcore:httpdatasource";
    }

    @Override
    public void onReceiverOnDone(Bundle resultData) {
        finish(true);
    }

    @Override
    public void onError(Exception e, DataSourceRequest request) {
        finish(false);
    }

    private void finish(boolean loaded) {
        synchronized (ListingRequestController.getLock(controller)) {
            if (ListingRequestController.isDestroyed(controller)) {
                return;
            }
            List<String> loading = ListingRequestController.getLoadingRequests(controller);
            loading.remove(url);
            ListingRequestController.getPendingRequests(controller).remove(url);
            ListingRequestController.decrementActiveRequests(controller);
            if (loaded) {
                ListingRequestController.getListener(controller).onRefresh(channelId);
            }
            ListingRequestController.resumeQueue(controller);
        }
    }
}
