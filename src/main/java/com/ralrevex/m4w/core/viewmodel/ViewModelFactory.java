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
import com.ralrevex.m4w.core.network.APIService;
import com.ralrevex.m4w.core.viewmodel.base.ICall;
import com.ralrevex.m4w.core.viewmodel.base.ICallBuilder;
import com.ralrevex.m4w.core.viewmodel.executable.CallExecutable;
import com.ralrevex.m4w.core.viewmodel.executable.PutProfileExecutable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The backend requests of IViewModelFactory on one APIService (BackendModule's).
 */
public class ViewModelFactory implements IViewModelFactory {
    private final APIService service;

    public ViewModelFactory(APIService service) {
        this.service = service;
    }

    @Override
    public ICall<DeviceResponseModel> postSecretToken(final Secret secret) {
        return call(Collections.<String, String>emptyMap(), (s, options) -> s.postSecretToken(secret));
    }

    @Override
    public ICall<List<Channel>> getListChannels(final String path, Map<String, String> options, String tag) {
        return call(options, (s, o) -> s.getListChannels(path, o));
    }

    @Override
    public ICall<Channels> getChannelsPagination(final String path, Map<String, String> options, String tag) {
        return call(options, (s, o) -> s.getChannels(path, o));
    }

    @Override
    public ICall<Channel> getChannelById(final String channelId, Map<String, String> options) {
        return call(options, (s, o) -> s.getChannel("channels/" + channelId, o));
    }

    @Override
    public ICall<List<Playlist>> getListPlaylists(final String path, Map<String, String> options) {
        return call(options, (s, o) -> s.getListPlaylists(path, o));
    }

    @Override
    public ICall<List<Video>> getListVideos(final String path, Map<String, String> options) {
        return call(options, (s, o) -> s.getListVideos(path, o));
    }

    @Override
    public ICall<Videos> getVideosPagination(final String path, Map<String, String> options) {
        return call(options, (s, o) -> s.getVideos(path, o));
    }

    @Override
    public ICall<Videos> getVideosPaginationSearch(final String path, Map<String, String> options) {
        return call(options, (s, o) -> s.getVideos(path, o));
    }

    @Override
    public ICall<Categories> getCategories(final String path, Map<String, String> options, String tag) {
        return call(options, (s, o) -> s.getCategories(path, o));
    }

    @Override
    public ICall<OptIn> getPolicy() {
        return call(Collections.<String, String>emptyMap(), (s, options) -> s.getPolicy());
    }

    @Override
    public ICall<Boolean> putProfile(OptIn optIn) {
        return ICallBuilder.Impl.newInstance(new PutProfileExecutable(service, optIn)).build();
    }

    @Override
    public ICall<ResponseBody> actionVideoSelected(final String videoId) {
        return call(Collections.<String, String>emptyMap(), (s, options) -> s.actionVideoSelected(videoId));
    }

    private <Model> ICall<Model> call(Map<String, String> options, CallExecutable.CallFactory<Model> factory) {
        return ICallBuilder.Impl.newInstance(new CallExecutable<>(service, options, factory)).build();
    }
}
