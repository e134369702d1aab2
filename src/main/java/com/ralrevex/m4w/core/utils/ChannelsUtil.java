package com.ralrevex.m4w.core.utils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Channels;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;

import java.util.List;
import java.util.Map;

/**
 * Static entry points for channel lists. Each call builds a new request through the view model
 * factory of the M4WBaseCore singleton. Unlike OptInUtil, nothing here checks isInitialized first.
 */
public class ChannelsUtil {

    /**
     * Gets the list of Channels from the backend
     * @param url correct URL of corresponding API used to make a call
     * @param options map of request options
     * @param etag the entity tag (ETag) for an event.
     * @return List of Channels objects depending on implementation
     * @throws Exception if network issues will occur
     */
    @SuppressWarnings("unused")
    @WorkerThread
    public static List<Channel> getListChannels(String url, Map<String, String> options, String etag) throws Exception {
        // execute() blocks until the response arrives, so this must run off the main thread.
        // Network and backend failures surface as the thrown exception.
        return M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getListChannels(
                url, options, etag
        ).execute();
    }

    /**
     * Analog to {@link #getListChannels(String, Map, String)} method, just the network call is performed Asynchronously thus can be called on UI thread
     *
     * @param url      correct URL of corresponding API used to make a call
     * @param options  map of request options
     * @param etag     the entity tag (ETag) for an event.
     * @param listener callback on update
     */
    @SuppressWarnings("unused")
    @MainThread
    public static void getAsyncListChannels(String url, Map<String, String> options, String etag, IUpdate<List<Channel>> listener) {
        // enqueue returns at once. The result or error goes to listener instead of being returned
        // or thrown.
        M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getListChannels(
                url, options, etag
        ).enqueue(listener);
    }

    /**
     * Gets the list of Channels from the backend
     *
     * @param url correct URL of corresponding API used to make a call
     * @param options map of request options
     * @param etag the entity tag (ETag) for an event.
     * @return Channels object containing list of Channel objects
     * @throws Exception if network issues will occur
     */
    @SuppressWarnings("unused")
    @WorkerThread
    public static Channels getChannels(String url, Map<String, String> options, String etag) throws Exception {
        // Uses the pagination call, so the result is the Channels wrapper rather than a bare list.
        return M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getChannelsPagination(
                url, options, etag
        ).execute();
    }

    /**
     * Analog to {@link #getChannels(String, Map, String)} method, just the network call is performed Asynchronously thus can be called on UI thread
     *
     * @param url      correct URL of corresponding API used to make a call
     * @param options  map of request options
     * @param etag     the entity tag (ETag) for an event.
     * @param listener callback on update
     */
    @SuppressWarnings("unused")
    @MainThread
    public static void getAsyncChannels(String url, Map<String, String> options, String etag, IUpdate<Channels> listener) {
        M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getChannelsPagination(
                url, options, etag
        ).enqueue(listener);
    }

}
