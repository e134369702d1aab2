/*
 * Handles the result of the stations PUT made by SyncManager.requestStations. On success it queues
 * a forced reload of the channels URL, with a one-day cache expiration and two "true" flags, whose
 * result goes to ChannelSyncHandler. On failure it passes the exception to the given ErrorHandler,
 * and it ignores progress.
 */
package app.channel;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;

import app.callbacks.AbstractHandlerCallback;

import app.channels.sync.ChannelSyncHandler;

import app.http3.SessionRequestExecutor;

import app.query.TaskLauncher;

import by.eltafen.android.xcore.source.DataSourceRequest;

import app.theme2.CursorUtils;

import callbacks2.ErrorHandler;

public class CacheControlCallback extends AbstractHandlerCallback {
    /**
     * The SyncManager is read only for its userSession provider, which gives the channels URL at
     * the time of success.
     */
    public final SyncManager manager;
    public final ErrorHandler callback;

    public CacheControlCallback(SyncManager manager, Handler handler, ErrorHandler callback) {
        super(handler);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onProgress(Bundle bundle) {
    }

    @Override
    public void onSuccess(Bundle bundle) {
        String stationsUrl = manager.userSession.getValue().getChannelsUrl();
        DataSourceRequest request = new DataSourceRequest(stationsUrl, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        // DAY_IN_MILLIS is 86,400,000 ms, so the reloaded result is kept for one day.
        request.setCacheExpiration(DateUtils.DAY_IN_MILLIS);
        // Each parameter is prepared first and then set on request.params, with the value given as
        // the string "true" and not as a boolean.
        request.prepareParam("is_from_settings");
        request.params.putString("is_from_settings", "true");
        request.prepareParam("is_reset_sort_order");
        request.params.putString("is_reset_sort_order", "true");
        // Forcing the update makes this reload run even while an earlier cached result has not
        // expired.
        request.setForceUpdate(true);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = ChannelSyncHandler.class;
        builder.request = request;
        builder.submit();
    }

    @Override
    public void onFailure(Exception ex) {
        // The exception reaches the caller's handler unchanged.
        callback.onError(ex);
    }

}
