package com.ralrevex.m4w.core.viewmodel;

import com.ralrevex.m4w.core.models.Categories;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Channels;
import com.ralrevex.m4w.core.models.DeviceResponseModel;
import com.ralrevex.m4w.core.models.OptIn;
import com.ralrevex.m4w.core.models.Playlist;
import com.ralrevex.m4w.core.models.Secret;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.models.Videos;
import com.ralrevex.m4w.core.viewmodel.base.ICall;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The Best of Web backend requests, each as a call to run now or in the background. Lists come
 * from the path the feed's layout names, with the given options; the tag names the list (a
 * collection or a search) for the caller's own bookkeeping.
 */
public interface IViewModelFactory {
    ICall<DeviceResponseModel> postSecretToken(Secret secret);

    ICall<List<Channel>> getListChannels(String path, Map<String, String> options, String tag);

    ICall<Channels> getChannelsPagination(String path, Map<String, String> options, String tag);

    ICall<Channel> getChannelById(String channelId, Map<String, String> options);

    ICall<List<Playlist>> getListPlaylists(String path, Map<String, String> options);

    ICall<List<Video>> getListVideos(String path, Map<String, String> options);

    ICall<Videos> getVideosPagination(String path, Map<String, String> options);

    ICall<Videos> getVideosPaginationSearch(String path, Map<String, String> options);

    ICall<Categories> getCategories(String path, Map<String, String> options, String tag);

    ICall<OptIn> getPolicy();

    ICall<Boolean> putProfile(OptIn optIn);

    /**
     * Tells the backend the user picked a video (its watch history).
     */
    ICall<ResponseBody> actionVideoSelected(String videoId);
}
