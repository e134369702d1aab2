package com.ralrevex.m4w.core.api.load;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.models.Videos;

import java.util.List;
import java.util.Map;

/**
 * Blocking video requests of M4WDataLoader, through the initialised core's backend module.
 */
final class VideosApi {
    List<Video> getListVideos(String path, Map<String, String> options) throws Exception {
        return M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getListVideos(path, options).execute();
    }

    Videos getVideos(String path, Map<String, String> options) throws Exception {
        return M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getVideosPagination(path, options).execute();
    }

    Videos getSearchVideos(String path, Map<String, String> options) throws Exception {
        return M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getVideosPaginationSearch(path, options).execute();
    }
}
