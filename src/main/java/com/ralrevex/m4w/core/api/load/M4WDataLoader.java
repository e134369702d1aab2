package com.ralrevex.m4w.core.api.load;

import com.ralrevex.m4w.core.api.ClassName;
import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Channels;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.models.Videos;
import com.ralrevex.m4w.core.utils.URLValidatorUtil;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class M4WDataLoader {

    private M4WDataLoader() {
    }

    private static M4WDataLoader instance;

    /**
     * Created lazily on first call. Holds no state of its own.
     */
    public static M4WDataLoader getInstance() {
        if (instance == null) {
            synchronized (M4WDataLoader.class) {
                if (instance == null)
                    instance = new M4WDataLoader();
            }
        }
        return instance;
    }

    /**
     * Load videos (paged loading support)
     *
     * @param className determine method behavior
     * @param path      for request loading
     * @param isPaging  if you need to load page (true), or non page (false) collection
     * @return list of related videos
     */
    public final List<Video> getVideos(final String className, final String path, final boolean isPaging, final int size) throws Exception {
        // The request goes to the validated path, but the options are built from the query string
        // of the original path.
        String validPath = URLValidatorUtil.getValidPath(path);
        final Map<String, String> options = getRequestsOptions(className, path, isPaging, size);

        if (!isPaging) {
            return new VideosApi().getListVideos(validPath, options);
        } else {
            final Videos videos = new VideosApi().getVideos(validPath, options);
            // Paged loads return null when the response is null. Non-paged loads return whatever
            // getListVideos returns.
            if (videos != null)
                return videos.getVideos();
            else
                return null;
        }
    }

    /**
     * Search videos by query param
     *
     * @param className  determine method behavior
     * @param query      search token
     * @param searchPath path for search query
     * @return list of related videos
     */
    public final List<Video> getSearchVideos(final String className, final String query, final String searchPath) throws Exception {
        final String validPath = URLValidatorUtil.getValidPath(searchPath);
        // Search requests are always paged, with 100 videos per page here and 20 channels below.
        // "query" is added last, so it overrides any query parameter already in searchPath. It is
        // also added when getRequestsOptions returned an empty map.
        final Map<String, String> options = getRequestsOptions(className, searchPath, true, 100);
        options.put("query", query);

        return new VideosApi().getSearchVideos(validPath, options).getVideos();
    }

    public final List<Channel> getSearchChannels(final String className, final String query, final String searchPath) throws Exception {
        final String validPath = URLValidatorUtil.getValidPath(searchPath);
        final Map<String, String> options = getRequestsOptions(className, searchPath, true, 20);
        options.put("query", query);

        return new ChannelsApi().getChannels(validPath, options, searchPath).getChannels();
    }

    /**
     * Load channels (paged loading support)
     *
     * @param className determine method behavior
     * @param path      for request loading
     * @param isPaging  if you need to load page (true), or non page (false) collection
     * @return list of related channels
     */
    public final List<Channel> getChannels(final String className, final String path, final boolean isPaging, final int size) throws Exception {
        String validPath = URLValidatorUtil.getValidPath(path);
        final Map<String, String> options = getRequestsOptions(className, path, isPaging, size);

        if (!isPaging) {
            return new ChannelsApi().getListChannels(validPath, options, path);
        } else {
            final Channels channels = new ChannelsApi().getChannels(validPath, options, path);
            if (channels != null)
                return channels.getChannels();
            else
                return null;
        }
    }

    /**
     * Builds request parameters depending on the passed className.
     *
     * @param className  determine method behavior
     * @param searchPath path whose query parameters are taken as a base
     * @return query and search parameters to be available in request filtering
     */
    public final Map<String, String> getRequestsOptions(String className, final String searchPath, final boolean isPaging, final int size) throws MalformedURLException {
        // An unknown className or a null query map yields a fresh empty map. Then the path's own
        // parameters, paging, image size and sort are all left out.
        final Map<String, String> map = URLValidatorUtil.getQuery(searchPath);
        ClassName typeName = ClassName.getClassName(className);
        if (typeName == null || map == null) {
            return new HashMap<>();
        }

        // typeName is non-null here, so the switch cannot throw. ClassName values with no case
        // return the path's query parameters unchanged.
        switch (typeName) {
            case VIDEOS: {
                QueryPaging.applyPaging(map, isPaging, size);
                map.put("video_image", ImageSizeMapping.VIDEO.getSize());
            }
            break;
            case SEARCH_VIDEOS: {
                QueryPaging.applyPaging(map, isPaging, size);
                map.put("video_image", ImageSizeMapping.SEARCH_VIDEO.getSize());
                map.put("sort", "relevance");
            }
            break;
            // Channel search gets paging and relevance sort but no image size parameter.
            case SEARCH_CHANNELS: {
                QueryPaging.applyPaging(map, isPaging, size);
                map.put("sort", "relevance");
            }
            break;
        }
        return map;
    }
}
