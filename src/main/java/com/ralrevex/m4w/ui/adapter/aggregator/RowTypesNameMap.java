package com.ralrevex.m4w.ui.adapter.aggregator;

import com.ralrevex.m4w.core.api.ClassName;
import com.ralrevex.m4w.ui.adapter.aggregator.representation.PlaylistsRepresentationView;
import com.ralrevex.m4w.ui.adapter.aggregator.representation.VideosBaseRepresentationView;

import java.util.Map;

/**
 * The view of each kind of lane of the content page: ClassNameMap's, with the playlist lanes.
 */
public final class RowTypesNameMap {
    static {
        Map<ClassName, BaseRepresentationView> map = ClassNameMap.get();
        map.put(ClassName.PLAYLIST_VIDEOS, new VideosBaseRepresentationView());
        map.put(ClassName.PLAYLISTS, new PlaylistsRepresentationView());
        map.put(ClassName.FEATURED_PLAYLISTS, new PlaylistsRepresentationView());
        map.put(ClassName.PLAYLISTS_SPECIAL, new PlaylistsRepresentationView());
    }

    private RowTypesNameMap() {
    }

    public static Map<ClassName, BaseRepresentationView> get() {
        return ClassNameMap.get();
    }
}
