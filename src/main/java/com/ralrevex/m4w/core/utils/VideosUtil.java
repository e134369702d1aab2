package com.ralrevex.m4w.core.utils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.managers.DBManager;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.models.Videos;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry points for video lists and pages. Each method builds a new request through the
 * core's view model factory.
 */
public class VideosUtil {

    /**
     * Gets list of Video objects from API
     *
     * @param url correct URL of corresponding API used to make a call
     * @param options map of request options
     * @return List of Video objects depending on implementation
     * @throws Exception if network issues will occur
     */
    @WorkerThread
    @SuppressWarnings("unused")
    public static List<Video> getListVideos(String url, Map<String, String> options) throws Exception {
        return M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getListVideos(url, options).execute();
    }

    /**
     * Analog to {@link #getListVideos(String, Map)} method, just the network call is performed Asynchronously thus can be called on UI thread
     *
     * @param url      correct URL of corresponding API used to make a call
     * @param options  map of request options
     * @param listener callback on update
     */
    @MainThread
    @SuppressWarnings("unused")
    public static void getAsyncListVideos(String url, Map<String, String> options, IUpdate<List<Video>> listener) {
        M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getListVideos(url, options).enqueue(listener);
    }

    /**
     * Gets Videos object from API
     *
     * @param url correct URL of corresponding API used to make a call
     * @param options map of request options
     * @return Videos object
     * @throws Exception if network issues will occur
     */
    @WorkerThread
    @SuppressWarnings("unused")
    public static Videos getVideos(String url, Map<String, String> options) throws Exception {
        // Pagination call, so the result is the Videos wrapper rather than a bare list.
        return M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getVideosPagination(url, options).execute();
    }

    /**
     * Gets search result of Videos object from API
     *
     * @param url correct URL of corresponding API used to make a call
     * @param options map of request options
     * @return Videos object
     * @throws Exception if network issues will occur
     */
    @WorkerThread
    @SuppressWarnings("unused")
    public static Videos getSearchVideos(String url, Map<String, String> options) throws Exception {
        // Same shape as getVideos, but the call is built by getVideosPaginationSearch.
        return M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getVideosPaginationSearch(url, options).execute();
    }

    /**
     * Analog to {@link #getVideos(String, Map)} method, just the network call is performed Asynchronously thus can be called on UI thread
     *
     * @param url      correct URL of corresponding API used to make a call
     * @param options  map of request options
     * @param listener callback on update
     */
    @MainThread
    @SuppressWarnings("unused")
    public static void getAsyncVideos(String url, Map<String, String> options, IUpdate<Videos> listener) {
        M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getVideosPagination(url, options).enqueue(listener);
    }

    /**
     * Replaces each video's channel with the full Channel row from the database, using one batched
     * query instead of one per video. Every video must already hold a non-null channel, or this
     * throws NullPointerException. videos is iterated twice, so it must yield the same items
     * again.
     */
    public static void setChannelToModelById(Iterable<Video> videos) throws SQLException {
        final List<String> channelsIds = new ArrayList<>();
        final Map<String, Channel> cachedChannelsMap = new HashMap<>();

        for (Video model : videos) {
            channelsIds.add(model.getChannel().getCompositeChannelId());
        }

        // When several videos share a channel, its id appears once per video in this list.
        final List<Channel> models = DBManager.getHelper().getChannelDao().getListModelsByIds(channelsIds);

        for (Channel channel : models) {
            // Keyed by composite id, so the second pass looks up each channel without another
            // query.
            cachedChannelsMap.put(channel.getCompositeChannelId(), channel);
        }

        for (Video model : videos) {
            // If no row matched the id, the video's channel becomes null.
            model.setChannel(cachedChannelsMap.get(model.getChannel().getCompositeChannelId()));
        }
    }
}
