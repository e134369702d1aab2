package com.ralrevex.m4w.core.network;

import com.ralrevex.m4w.core.models.Categories;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Channels;
import com.ralrevex.m4w.core.models.DeviceResponseModel;
import com.ralrevex.m4w.core.models.OptIn;
import com.ralrevex.m4w.core.models.Playlist;
import com.ralrevex.m4w.core.models.Secret;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.models.Videos;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The Best of Web backend's REST API, relative to the configured base URL and API path. Lists are
 * read from any path the feed's layout names (channels, channels/{id}/videos, search/video ...),
 * with their options as query parameters.
 */
public interface APIService {
    @POST("device")
    Call<DeviceResponseModel> postSecretToken(@Body Secret secret);

    @GET
    Call<Channels> getChannels(@Url String path, @QueryMap Map<String, String> options);

    @GET
    Call<Channel> getChannel(@Url String path, @QueryMap Map<String, String> options);

    @GET
    Call<List<Channel>> getListChannels(@Url String path, @QueryMap Map<String, String> options);

    @GET
    Call<Videos> getVideos(@Url String path, @QueryMap Map<String, String> options);

    @GET
    Call<List<Video>> getListVideos(@Url String path, @QueryMap Map<String, String> options);

    @GET
    Call<List<Playlist>> getListPlaylists(@Url String path, @QueryMap Map<String, String> options);

    @GET
    Call<Categories> getCategories(@Url String path, @QueryMap Map<String, String> options);

    @GET("policy")
    Call<OptIn> getPolicy();

    @POST("policy")
    Call<ResponseBody> postPolicy(@Body OptIn optIn);

    @PUT("profile")
    Call<ResponseBody> putProfile(@Body OptIn optIn);

    @POST("videos/{videoId}/selected")
    Call<ResponseBody> actionVideoSelected(@Path("videoId") String videoId);
}
